/*
 * Adapts the loadable subscription option table model for a list, with no display modes. Each
 * row's view comes from StoreListItem.obtain for the option at that index.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class StoreAdapter extends BaseAdapter<SubscriptionOptionData, BaseAdapter.NO_DISPLAY_MODES> {
    public StoreAdapter(Context context, BaseLoadableTableUserActivityModel<SubscriptionOptionData, ?, ?, ?> tableModel) {
        super(context, tableModel, null);
    }

    @Override
    protected View onCreateViewForItem(int index, SubscriptionOptionData itemData, View convertView, ViewGroup parent, NO_DISPLAY_MODES displayMode) {
        // convertView is passed on, so StoreListItem.obtain decides whether to reuse it or inflate
        // a new row.
        return StoreListItem.obtain(_layoutInflater, convertView, parent, itemData);
    }
}
