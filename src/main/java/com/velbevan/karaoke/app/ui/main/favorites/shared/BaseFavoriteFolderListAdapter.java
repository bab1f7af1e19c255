/*
 * Abstract adapter base that fixes the BaseAdapter item type to FavoriteFolderData and leaves only
 * the display-mode enum open. It passes context, model and mode straight to BaseAdapter.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.content.Context;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public abstract class BaseFavoriteFolderListAdapter<DisplayMode extends Enum<?>> extends BaseAdapter<FavoriteFolderData, DisplayMode>
{
    public BaseFavoriteFolderListAdapter(Context context, BaseLoadableTableUserActivityModel<FavoriteFolderData, ?, ?, ?> model, DisplayMode mode)
    {
        super(context, model, mode);
    }
}
