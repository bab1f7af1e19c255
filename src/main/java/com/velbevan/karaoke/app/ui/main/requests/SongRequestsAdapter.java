/*
 * Feeds SongRequestData rows from the model to the list, with no alternative display modes. Each
 * row is built through SongRequestsListItem.obtain, so recycled views are reused.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.requests.SongRequestData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class SongRequestsAdapter extends BaseAdapter<SongRequestData, BaseAdapter.NO_DISPLAY_MODES> {
    public SongRequestsAdapter(Context context, BaseLoadableTableUserActivityModel<SongRequestData, ?, ?, ?>  model) {
        super(context, model, null);
    }

    @Override
    protected View onCreateViewForItem(int position, SongRequestData item, View convertView, ViewGroup parent, NO_DISPLAY_MODES displayMode) {
        // convertView is passed on so obtain can reuse its cached holder instead of inflating a
        // new row.
        return SongRequestsListItem.obtain(_layoutInflater, convertView, parent, item);
    }
}
