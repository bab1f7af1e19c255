/*
 * Supplies favorite song rows to a list backed by a loadable table model. The adapter starts in
 * standard display mode and holds one cover-art provider. For each row it forwards the row's song,
 * the display mode and that provider to FavoriteSongListItem.obtain, which inflates or recycles
 * the view.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;

import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class FavoriteSongListAdapter
        extends BaseFavoriteSongListAdapter<com.velbevan.karaoke.app.ui.main.favorites.shared.DisplayMode> {
    //------------------------------------------------------------------------------------------------
    // Attributes
    private final IAsyncContentProvider<String, Bitmap> _coverArts;

    //------------------------------------------------------------------------------------------------
    // Constructor & cleanup
    public FavoriteSongListAdapter(Context context,
                                   BaseLoadableTableUserActivityModel<FavoriteSongData, ?, ?, ?> model,
                                   IAsyncContentProvider<String, Bitmap> coverArts) {
        // STANDARD_MODE is the initial display mode handed to the base adapter, so rows use the
        // standard layout until the mode changes.
        super(context, model, com.velbevan.karaoke.app.ui.main.favorites.shared.DisplayMode.STANDARD_MODE);
        _coverArts = coverArts;
    }

    @Override
    protected View onCreateViewForItem(int position, FavoriteSongData value, View convertView,
                                       ViewGroup parent,
                                       com.velbevan.karaoke.app.ui.main.favorites.shared.DisplayMode displayMode) {
        // _layoutInflater comes from the base adapter. The same cover-art provider is passed for
        // every row, but only newly inflated rows keep it, since recycled rows already hold their
        // own.
        return FavoriteSongListItem.obtain(_layoutInflater, convertView, parent, value, _coverArts, displayMode);
    }
}
