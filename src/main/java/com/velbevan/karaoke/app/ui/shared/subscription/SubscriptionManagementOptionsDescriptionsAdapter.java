/*
 * Feeds description rows to an Adapter-based view group, reading them from the options model. It
 * caches the list, its size and the model's dataset id. handleModelStateChanged compares that id
 * with the model's current one and, only when they differ, reloads and notifies the registered
 * observers, so state changes that bring no new data cause no refresh.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementDescriptionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementOptionsData;

import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class SubscriptionManagementOptionsDescriptionsAdapter implements Adapter {

    private final LayoutInflater _layoutInflater;
    private final DataSetObservable _observers = new DataSetObservable();
    private final SubscriptionManagementOptionsModel _model;

    /**
     * Holds null while the model has no options. getItem and getView index it directly, so callers
     * must stay within getCount.
     */
    private ImmutableList<SubscriptionManagementDescriptionData> _items;
    private int _itemCount;
    private long _datasetUUID;

    public SubscriptionManagementOptionsDescriptionsAdapter(Context context, SubscriptionManagementOptionsModel model) {
        _layoutInflater = LayoutInflater.from(context);
        _model = model;
        updateItems(model.getDatasetUUID());
    }

    private boolean updateItemsIfNeeded() {
        long datasetUUID = _model.getDatasetUUID();
        // The model takes a new id on every successful load. A differing id therefore means new
        // data, even if the content happens to match.
        if (_datasetUUID != datasetUUID) {
            updateItems(datasetUUID);
            return true;
        }
        return false;
    }

    private void updateItems(long datasetUUID) {
        _datasetUUID = datasetUUID;
        SubscriptionManagementOptionsData managementOptions = _model.getManagementOptions();
        // Options that are not loaded yet give a null list here rather than an error. The count is
        // then taken from ArrayUtils.getSize.
        _items = managementOptions != null ? managementOptions.descriptions : null;
        _itemCount = ArrayUtils.getSize(_items);
    }

    @Override
    public int getCount() {
        return _itemCount;
    }

    @Override
    public Object getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates and binds a fresh row for the item at that
        // position.
        return SubscriptionManagementOptionsDescriptionListItem.obtain(_layoutInflater, parent, _items.get(position));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        _observers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        _observers.unregisterObserver(observer);
    }

    public void handleModelStateChanged() {
        boolean updated = updateItemsIfNeeded();
        if (updated) {
            // Observers are notified only after the items have been replaced, so the view group
            // re-reads the new count and rows.
            _observers.notifyChanged();
        }
    }
}
