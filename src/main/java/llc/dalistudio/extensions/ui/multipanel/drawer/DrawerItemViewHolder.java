/*
 * Abstract base for drawer item holders: data-based view holder panels wrapping an item view, used
 * as DrawerItemsListPanel children.
 */
package llc.dalistudio.extensions.ui.multipanel.drawer;

import android.view.View;

import llc.dalistudio.extensions.ui.multipanel.DataBasedViewHolderPanel;

/**
 * Drawer item view holder
 */
public abstract class DrawerItemViewHolder extends DataBasedViewHolderPanel {

    //region Construction

    public DrawerItemViewHolder(View itemView) {
        super(itemView);
    }

    //endregion

}
