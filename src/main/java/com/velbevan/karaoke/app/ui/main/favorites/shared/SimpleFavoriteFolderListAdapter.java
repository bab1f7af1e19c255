/*
 * Shows favorite folders in a list with no display modes. It passes null as the mode to the base
 * adapter and always builds rows with the standard folder layout, so every folder row is enabled
 * whether or not it is editable.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class SimpleFavoriteFolderListAdapter extends BaseFavoriteFolderListAdapter<BaseAdapter.NO_DISPLAY_MODES> {
    //------------------------------------------------------------------------------------------------
    // Constructor & cleanup
    public SimpleFavoriteFolderListAdapter(Context context,
                                           BaseLoadableTableUserActivityModel<FavoriteFolderData, ?, ?, ?> model) {
        // Null is the display mode, matching the NO_DISPLAY_MODES type argument.
        super(context, model, null);
    }

    @Override
    protected View onCreateViewForItem(int position, FavoriteFolderData value, View convertView,
                                       ViewGroup parent, BaseAdapter.NO_DISPLAY_MODES displayMode) {
        // The displayMode argument is ignored. The four-argument obtain always uses the standard
        // layout with alwaysEnabled true.
        return FavoriteFoldersListItem.obtain(_layoutInflater, convertView, parent, value);
    }
}
