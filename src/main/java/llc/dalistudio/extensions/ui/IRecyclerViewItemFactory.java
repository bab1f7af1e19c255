/*
 * Creates one kind of view holder for a given parent view group.
 */
package llc.dalistudio.extensions.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface IRecyclerViewItemFactory<TViewHolder extends RecyclerView.ViewHolder> {
    public TViewHolder obtain(ViewGroup parent);
}
