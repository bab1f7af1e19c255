package llc.dalistudio.extensions.ui;

import android.view.View;

/**
 * A simple item used to represent a view and the item maintained by that view.
 *
 * @param <TItemType>
 *            The type of item the view contains.
 */
public class ListItemViewCombo<TItemType> implements IListItemViewCombo<TItemType> {
    private TItemType _item;
    private View _view;

    /**
     * Sets the view and item managed in this combo.
     *
     * @param item
     *            The item managed by the view.
     * @param view
     *            The view managing the item.
     */
    public void setItemAndView(TItemType item, View view) {
        // ListViewItemRecycler reuses one combo for every obtain call, so a reference held by a
        // caller changes on the next call.
        _item = item;
        _view = view;
    }

    /**
     * Gets the argument item from the combo.
     *
     * @return The argument item from the combo.
     */
    public TItemType getItem() {
        return _item;
    }

    /**
     * Gets the argument view from the combo.
     *
     * @return The argument view from the combo.
     */
    public View getView() {
        return _view;
    }
}
