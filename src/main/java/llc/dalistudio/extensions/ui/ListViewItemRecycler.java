package llc.dalistudio.extensions.ui;

import android.view.View;
import android.view.ViewGroup;

import llc.dalistudio.extensions.factory.IInstanceFactory1;

/**
 * A simple helper class for recycling views.
 * <p/>
 * This class will allow a group of a {@link android.view.View} class created from the argument
 * {@link llc.dalistudio.extensions.factory.IInstanceFactory1} and the {@link llc.dalistudio.extensions.factory.IInstanceFactory1}
 * that will instantiate the item contained in the view.  The {@link android.view.View} and bound
 * item will be contained in the instance of the class.
 * <p/>
 *
 * @param <TItemType>
 *            The class type used to describe the items managed by each view.
 */
public class ListViewItemRecycler<TItemType> {
    /**
     * The same combo is returned by every obtain call; copy out the item and view before calling
     * obtain again.
     */
    private final ListItemViewCombo<TItemType> _itemViewCombo = new ListItemViewCombo<TItemType>();
    private final IInstanceFactory1<View, ViewGroup> _viewFactory;
    private final IInstanceFactory1<TItemType, View> _itemFactory;

    /**
     * Constructor for use in building a recycler for a list item.
     * <p/>
     * This will allow a group of a view and item that represents the combination created with the
     * {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of view factories to recycle the
     * {@link android.view.View}s that are generated with {@link llc.dalistudio.extensions.factory.IInstanceFactory1}
     * of class type T item factories.
     * <p/>
     *
     * @param viewFactory
     *            The {@link llc.dalistudio.extensions.factory.IInstanceFactory1} used to make
     *            {@link android.view.View}s.
     * @param itemFactory
     *            The  {@link llc.dalistudio.extensions.factory.IInstanceFactory1} used to make items.
     */
    public ListViewItemRecycler(IInstanceFactory1<View, ViewGroup> viewFactory,
                                IInstanceFactory1<TItemType, View> itemFactory) {
        _viewFactory = viewFactory;
        _itemFactory = itemFactory;
    }

    /**
     * Method used to obtain a {@link android.view.View} and item combination.
     * <p/>
     * This method is expected to be called from the inherited
     * {@link android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)}
     * method in a user-defined {@link android.widget.ListAdapter} in order to recycle a pair of a
     * {@link android.view.View} and the item represented by the said class. When a pair is
     * obtained from the group class, the {@link android.view.View} will either be created by the
     * factory when the {@link android.view.View} pointer is null or the tagged item is null
     * or it will be the existing parameter during the method call.   If the
     * {@link android.view.View} does not have a tagged item, method will use the argument
     * {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of {@link android.view.View},
     * class type T pairs to create the item managed by the {@link android.view.View}.
     * <p/>
     *
     * @param view
     *            The input {@link android.view.View} recycled from
     *            {@link android.widget.ListAdapter}.
     * @param parent
     *            The {@link android.view.ViewGroup} parent of the input {@link android.view.View}.
     * @return The {@link IListItemViewCombo} pair containing a {@link android.view.View} and class
     *          T with instances 'bound' together.
     */
    public IListItemViewCombo<TItemType> obtain(View view, ViewGroup parent) {
        // If there is no tagged item or the view is null then a new view and object are to be
        // returned; otherwise recycle the view + item
        TItemType tagged = (view != null)
                ? recycleView(view)
                : null;
        // A null view or a view without a tag is replaced by a new one from the view factory, and
        // the passed view is dropped.
        if  (tagged == null) {
            view = _viewFactory.create(parent);
            tagged = _itemFactory.create(view);
            // Storing the item as the tag lets a later obtain with this view reuse the item
            // instead of creating another.
            view.setTag(tagged);
        }

        // Set the view argument in the generic ListItemViewCombo pair
        _itemViewCombo.setItemAndView(tagged, view);

        // Always this same instance, overwritten on each call.
        return _itemViewCombo;
    }

    /**
     * Recycle the item object bound to the {@link android.view.View}.
     * <p/>
     * This method is intended to be used in the situation where the {@link android.view.View}
     * combination can be fractured once the {@link android.view.View} is discarded by the
     * user-defined {@link android.widget.ListAdapter}.  The method will return the typed-T tagged
     * object  bound to it so that the user argument can assume control of the type when the
     * fracturing happens.
     * <p/>
     *
     * @param view
     *            The {@link android.view.View} that is being unbound.
     * @return The typed-T instance from the user-defined
     *          {@link llc.dalistudio.extensions.factory.IInstanceFactory1} that is in during the
     *          'bound' part of the 'view + instance' tuple pair.
     */
    public TItemType recycle(View view) {
        // Reads the tag without clearing it, so obtain with this view still reuses the same item.
        return recycleView(view);
    }

    /**
     * Recycles the argument {@link android.view.View}.
     * <p/>
     * This method is can be called directly to retrieve the tagged item in the view argument.  The
     * method will cast the tagged object to the class type argument and return the item.
     * <p/>
     *
     * @param <T>
     *            The class type used to describe the items managed by each view.
     * @param view
     *            The input {@link android.view.View} recycled from
     *            {@link android.widget.ListAdapter}.
     * @return The tagged object casted to the type argument in the method signature.
     */
    public static <T> T recycleView(View view) {
        // With erasure this cast is unchecked here; a tag of another type throws
        // ClassCastException where the caller uses the result.
        return (T)view.getTag();
    }
}
