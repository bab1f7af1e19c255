/*
 * Adapter that shows the actions of the model's current management options, one row per action,
 * and forwards row clicks by index. It caches the action list and its count, together with the
 * dataset UUID they came from. handleModelStateChanged compares the model's UUID with the cached
 * one; only when they differ does it reload and notify the registered observers. getCount and
 * getView read only the cache, so the owner must call handleModelStateChanged after the model
 * changes.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementOptionsData;

import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.ui.SimpleItemClickListener;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class SubscriptionManagementOptionsActionsAdapter implements Adapter {
    public interface OnItemClickListener extends SimpleItemClickListener.Integer {}

    private final DataSetObservable _observers = new DataSetObservable();
    private final LayoutInflater _layoutInflater;
    private final SubscriptionManagementOptionsModel _model;
    private ImmutableList<SubscriptionManagementActionData> _items;
    /**
     * UUID of the dataset the cached _items came from; an equal UUID on the model means the cache
     * is current.
     */
    private long _datasetUUID;
    /**
     * Cached size of _items, so getCount does not touch the list.
     */
    private int _itemCount;

    public SubscriptionManagementOptionsActionsAdapter(Context context,
                                                       SubscriptionManagementOptionsModel model) {
        super();
        _layoutInflater = LayoutInflater.from(context);
        _model = model;
        // The cache is filled at construction, so a new adapter shows the model's current options
        // without a state-change call.
        updateItems(model.getDatasetUUID());
    }

    private OnItemClickListener _onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener value) {
        _onItemClickListener = value;
    }

    private final SubscriptionManagementOptionsActionListItem.OnItemClickListener _internalOnItemClickListener
            = new SubscriptionManagementOptionsActionListItem.OnItemClickListener() {
        @Override
        public void onItemClicked(int index) {
            handleItemClickedAt(index);
        }
    };

    private boolean updateItemsIfNeeded() {
        final long datasetUUID = _model.getDatasetUUID();
        if(_datasetUUID != datasetUUID) {
            updateItems(datasetUUID);
            return true;
        } else
            return false;
    }

    private void updateItems(long datasetUUID) {
        _datasetUUID = datasetUUID;
        final SubscriptionManagementOptionsData managementOptions = _model.getManagementOptions();
        // When the model has no management options, the item list is null.
        _items = managementOptions != null ? managementOptions.actions : null;
        _itemCount = ArrayUtils.getSize(_items);
    }

    @Override
    public boolean hasStableIds() {
        return true;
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
        // The id is the position itself, so after a reload the same id names whatever action now
        // sits at that position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View cachedConvertView, ViewGroup parent) {
        // Each call inflates a new row through obtain, and every row reports clicks to the one
        // internal listener, which passes the index on.
        return SubscriptionManagementOptionsActionListItem.obtain(_layoutInflater, parent, position, _items.get(position), _internalOnItemClickListener);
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
        // Observers are notified only on a UUID change. For example, cached 5 with model 5 means
        // no reload and no notification, while model 6 reloads and notifies.
        if(updateItemsIfNeeded())
            _observers.notifyChanged();
    }

    private void handleItemClickedAt(int index) {
        // Read into a local once so the null check and the call see the same listener.
        final OnItemClickListener onItemClickListener = _onItemClickListener;
        if(onItemClickListener != null)
            onItemClickListener.onItemClicked(index);
    }
}
