/*
 * Maps RecyclerView view types to view holder factories. Each added factory's view type is its
 * position in the list, starting at 0, and an optional tag maps to that view type for later
 * lookup. Both collections are created on first use.
 */
package llc.dalistudio.extensions.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewMultiItemFactory<TViewHolder extends RecyclerView.ViewHolder> {
    private ArrayList<IRecyclerViewItemFactory<TViewHolder>> _factories;
    private HashMap<Object, Integer> _tagged;

    public int addItemType(IRecyclerViewItemFactory<TViewHolder> factory) {
        ArrayList<IRecyclerViewItemFactory<TViewHolder>> factories = _factories;
        if (factories == null) {
            factories = new ArrayList<IRecyclerViewItemFactory<TViewHolder>>();
            _factories = factories;
        }

        factories.add(factory);

        return (factories.size() - 1);
    }

    public int addItemType(IRecyclerViewItemFactory<TViewHolder> factory, Object tag) {
        int viewType = addItemType(factory);

        // A null tag still adds the factory but records no mapping, and a repeated tag points to
        // the newest view type.
        if (tag != null) {
            HashMap<Object, Integer> tagged = _tagged;
            if (tagged == null) {
                tagged = new HashMap<Object, Integer>();
                _tagged = tagged;
            }

            tagged.put(tag, viewType);
        }

        return viewType;
    }

    public int getTaggedViewType(Object tag, int defaultViewType) {
        HashMap<Object, Integer> tagged = _tagged;
        Integer viewType = (tagged != null) ? tagged.get(tag) : null;

        return ((viewType != null) ? viewType : defaultViewType);
    }

    public TViewHolder obtain(ViewGroup parent, int viewType) {
        // A view type at or past the factory count gives null instead of a holder.
        IRecyclerViewItemFactory<TViewHolder> factory = (viewType < _factories.size()) ? _factories.get(viewType) : null;

        return (factory != null) ? factory.obtain(parent) : null;
    }
}
