/*
 * Abstract RecyclerView adapter limited to drawer item holders, with empty bind and recycle hooks
 * that subclasses can override.
 */
package llc.dalistudio.extensions.ui.multipanel.drawer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drawer items list adapter
 */
public abstract class DrawerItemsListAdapter<VH extends DrawerItemViewHolder> extends RecyclerView.Adapter<VH> {
    //region Data binding

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public void onViewRecycled(VH holder) {
    }

    //endregion

}
