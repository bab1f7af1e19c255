/*
 * Shows the list of suggested favorite folders and opens the songs of the tapped folder on a new
 * screen. The model is built from the application's content server and the fragment arguments, and
 * the adapter reads its rows from that same model. A tap looks up the folder in the model by
 * position and starts SuggestedSongsActivity with the folder's id and title. This screen adds no
 * options menu items.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.main.favorites.shared.SimpleFavoriteFolderListAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.shared.R;

/**
 * A plain list with no display modes, no extra state type and only the default editing context.
 */
public class SuggestedFavoritesFragment extends BasePersistableFragment<
        /* TState */            Object,
        /* TModel */            SuggestedFavoritesModel,
        /* TAdapterDisplayMode */   BaseAdapter.NO_DISPLAY_MODES,
        /* TAdapter */          SimpleFavoriteFolderListAdapter,
        /* TEditingContext */   BaseEditingContext
        >
{
    @Override
    protected SuggestedFavoritesModel onCreateModel(
            Bundle savedInstanceState,
            Bundle arguments)
    {
        // The arguments bundle, not savedInstanceState, is what the model decodes its persisted
        // state from.
        return new SuggestedFavoritesModel(
                _applicationContext.getContentServer(),
                arguments);
    }

    @Override
    protected SimpleFavoriteFolderListAdapter onCreateAdapter(
            SuggestedFavoritesModel model)
    {
        // The adapter is given the model itself, so the rows it shows and the items that
        // onListItemClick looks up come from one source.
        return new SimpleFavoriteFolderListAdapter(
                getActivity(),
                model);
    }

    @Override
    public void onListItemClick(int position) {
        // The list position indexes straight into the model, so the adapter's row order must match
        // the model's item order.
        FavoriteFolderData item = getModel().getItemAt(position);
        startActivity(SuggestedSongsActivity.encodeStartupParameters(
                getActivity(),
                item.id,
                item.title));
    }

    /**
     * Final and empty, so neither this screen nor any subclass can add options menu items.
     */
    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Passing false returns the inflated view without attaching it, and the parent only
        // supplies layout parameters.
        return inflater.inflate(R.layout.ui_main_favorites_suggested, parent, false);
    }
}
