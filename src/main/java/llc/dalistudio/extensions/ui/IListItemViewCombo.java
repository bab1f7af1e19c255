package llc.dalistudio.extensions.ui;

import android.view.View;

/**
 * A simple interface that combines a view and an item.
 *
 * @param <TItemType>
 *            The type of the item managed by the view in the combo.
 */
public interface IListItemViewCombo<TItemType> {
    /**
     * Gets the argument item from the combo.
     *
     * @return The argument item from the combo.
     */
    public TItemType getItem();

    /**
     * Gets the argument view from the combo.
     *
     * @return The argument view from the combo.
     */
    public View getView();
}
