/*
 * Adapts a table model of cached songs to list rows, starting in standard display mode. Each row
 * view comes from CachedSongsListItem, which receives convertView, the current display mode and
 * the shared async cover-art provider.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class CachedSongsAdapter extends BaseAdapter<CachedSongInfo, DisplayMode> {
    /**
     * Cover-art source keyed by string and shared by every row; the fragment that creates this
     * proxy also destroys it, not the adapter.
     */
    private final IAsyncContentProvider<String, Bitmap> _coverArts;

    public CachedSongsAdapter(Context context, BaseLoadableTableUserActivityModel<CachedSongInfo, ?, ?, ?> model, IAsyncContentProvider<String, Bitmap> coverArts) {
        super(context, model, DisplayMode.STANDARD_MODE);

        this._coverArts = coverArts;
    }

    @Override
    protected View onCreateViewForItem(int position, CachedSongInfo item, View convertView, ViewGroup parent, DisplayMode displayMode){
        return CachedSongsListItem.obtain(_layoutInflater, convertView, parent, _coverArts, item, displayMode);
    }
}
