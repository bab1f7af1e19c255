package llc.dalistudio.extensions.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import llc.dalistudio.extensions.factory.IInstanceFactory1;

/**
 * A simple helper class for recycling views from multiple types.
 * <p/>
 * This class will allow a group of a {@link android.view.View} class and a class T item bound
 * together by a pairs of argument {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of
 * {@link android.view.View}, class type T pairs to manage.  The class can either have previously
 * added items with tags or have them added after the class has instantiated.  The class will
 * automatically assign an index to each of the items added for use in the methods of the class.
 * <p/>
 *
 * @param <TItemType>
 *            The class type used to describe the items managed by each view.
 */
public class ListViewMultiItemRecycler<TItemType> {
    /**
     * The list position is the item type, so types are numbered 0, 1, 2 in the order they are
     * added. This matches ListAdapter, which needs getItemViewType in the range 0 to
     * getViewTypeCount() minus 1.
     */
    private ArrayList<ListViewItemRecycler<TItemType>> _itemTypes = new ArrayList<ListViewItemRecycler<TItemType>>();
    /**
     * Tags are matched by equals and hashCode. Adding the same tag again points it at the new
     * type, and the old type stays registered.
     */
    private HashMap<Object, Integer> _taggedItemTypes = new HashMap<Object, Integer>();

    /**
     * Gets the total number of 'view + bound class T item' tuples.
     * <p/>
     *
     * @return The number of 'view + bound class T item' tuples.
     */
    public int getItemTypeCount() {
        return _itemTypes.size();
    }

    /**
     * Gets the index value of a tagged 'view + bound class T item' tuple.
     * <p/>
     *
     * @param tag
     *            The user defined class defining the 'view + bound class T item' tuple.
     * @return The index of the 'view + bound class T' tuple.
     */
    public int getTaggedItemType(Object tag) {
        // The tag must have been added; for an unknown tag get returns null, and unboxing it
        // throws NullPointerException.
        return _taggedItemTypes.get(tag);
    }

    /**
     * Adds an {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of {@link android.view.View},
     * class type T pair used to construct an instance.
     * <p/>
     * This will add a pair of the {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of
     * {@link android.view.View}, class type T arguments with the index number the last one added.
     * When the index is returned as a value, user applications should store the index for later use
     * in determining what index is used for a view.  The arguments for view factory, item factory
     * as part of the tuple pair are the same as those used in
     * {@link llc.dalistudio.extensions.ui.ListViewItemRecycler}.
     * <p/>
     *
     * @param viewFactory
     *            The {@link llc.dalistudio.extensions.factory.IInstanceFactory1} used to make
     *            {@link android.view.View}s.
     * @param itemFactory
     *            The  {@link llc.dalistudio.extensions.factory.IInstanceFactory1} used to make items.
     * @return  The index of the {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of
     *          {@link android.view.View}, class type T pair added.
     * @see llc.dalistudio.extensions.ui.ListViewItemRecycler#ListViewItemRecycler(llc.dalistudio.extensions.factory.IInstanceFactory1, llc.dalistudio.extensions.factory.IInstanceFactory1)
     */
    public int addItemType(IInstanceFactory1<View, ViewGroup> viewFactory,
                           IInstanceFactory1<TItemType, View> itemFactory) {
        _itemTypes.add(new ListViewItemRecycler<TItemType>(viewFactory, itemFactory));
        // Index of the recycler just appended, e.g. 0 for the first call.
        return (_itemTypes.size() - 1);
    }

    /**
     * Adds an {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of {@link android.view.View},
     * class type T pair used to construct an instance with a user defined tag.
     * <p/>
     * This will add a pairs of the {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of
     * {@link android.view.View}, class type T arguments using the method
     * {@link #addItemType(llc.dalistudio.extensions.factory.IInstanceFactory1, llc.dalistudio.extensions.factory.IInstanceFactory1)}.
     * The class will then take the index number the last one added and assign it to the tag argument
     * and return it for later use.
     * <p/>
     *
     * @param tag
     *            The user defined class defining the 'view + bound class T item' tuple.
     * @param viewFactory
     *            The {@link llc.dalistudio.extensions.factory.IInstanceFactory1} used to make
     *            {@link android.view.View}s.
     * @param itemFactory
     *            The  {@link llc.dalistudio.extensions.factory.IInstanceFactory1} used to make items.
     * @return  The index of the {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of
     *          {@link android.view.View}, class type T pair added.
     * @see #addItemType(llc.dalistudio.extensions.factory.IInstanceFactory1, llc.dalistudio.extensions.factory.IInstanceFactory1)
     */
    public int addTaggedItemType(Object tag, IInstanceFactory1<View, ViewGroup> viewFactory,
                                 IInstanceFactory1<TItemType, View> itemFactory) {
        int itemType = addItemType(viewFactory, itemFactory);
        _taggedItemTypes.put(tag, itemType);

        return itemType;
    }

    /**
     * Method used to obtain a {@link android.view.View} and item combination based on the index
     * value.
     * <p/>
     * This will allow a group of a view and item that represents the combination created with the
     * {@link llc.dalistudio.extensions.factory.IInstanceFactory1} of view factories to recycle the
     * {@link android.view.View}s that are generated from the
     * {@link llc.dalistudio.extensions.factory.IInstanceFactory1}s of view and item factories at
     * the index argument using the same comparative function in
     * {@link llc.dalistudio.extensions.ui.ListViewItemRecycler#obtain(android.view.View, android.view.ViewGroup)}
     * <p/>
     *
     * @param index
     *            The index of the 'view + bound class T item' tuple to retrieve.
     * @param view
     *            The input {@link android.view.View} recycled from
     *            {@link android.widget.ListAdapter}.
     * @param parent
     *            The {@link android.view.ViewGroup} parent of the input {@link android.view.View}.
     * @return The {@link IListItemViewCombo} pair containing the class T item and the
     *          {@link android.view.View} bound to it.
     * @see llc.dalistudio.extensions.ui.ListViewItemRecycler#obtain(android.view.View, android.view.ViewGroup)
     */
    public IListItemViewCombo<TItemType> obtain(int index, View view, ViewGroup parent) {
        // An index outside 0 to getItemTypeCount() minus 1 throws IndexOutOfBoundsException. A
        // tagged view is reused without checking which type created it, so it must come from the
        // same index; ListView ensures this when the adapter reports view types consistently.
        return _itemTypes.get(index).obtain(view, parent);
    }

    /**
     * Recycles the argument {@link android.view.View}.
     * <p/>
     * This method works like {@link ListViewItemRecycler#recycleView(android.view.View)}: it
     * will cast the tagged object of the argument {@link android.view.View} to the class type
     * argument and return the item.
     * <p/>
     *
     * @param view
     *            The input {@link android.view.View} recycled from
     *            {@link android.widget.ListAdapter}.
     * @return The tagged object casted to the item type argument in the class signature.
     */
    @SuppressWarnings("unchecked")
    public TItemType recycle(View view) {
        // Unchecked cast: a tag of another type fails only where the caller uses the result.
        return (TItemType)view.getTag();
    }
}
