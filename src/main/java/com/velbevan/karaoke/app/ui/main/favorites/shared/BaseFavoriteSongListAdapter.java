/*
 * Abstract adapter base that fixes the BaseAdapter item type to FavoriteSongData and leaves only
 * the display-mode enum open. It passes its arguments straight to BaseAdapter.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.content.Context;

import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public abstract class BaseFavoriteSongListAdapter<DisplayMode extends Enum<?>> extends BaseAdapter<FavoriteSongData, DisplayMode>
{
    public BaseFavoriteSongListAdapter(Context context, BaseLoadableTableUserActivityModel<FavoriteSongData, ?, ?, ?> model, DisplayMode mode)
    {
        super(context, model, mode);
    }
}
