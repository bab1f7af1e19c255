/*
 * Implements android.widget.Adapter over a fixed array of payment method captions. Each position
 * gets a newly inflated SelectPaymentMethodDialogItem view that carries its position. The items
 * report taps to one internal listener, which forwards the index to the listener set with
 * setOnItemClickListener. Observers can be registered, but the caption array is set once in the
 * constructor.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import llc.dalistudio.extensions.ui.SimpleItemClickListener;

public class SelectPaymentMethodDialogAdapter implements Adapter {
    private final String[] _captions;
    private final DataSetObservable _observers = new DataSetObservable();
    private final LayoutInflater _layoutInflater;

    private OnItemClickListener _onItemClickListener;
    private final SelectPaymentMethodDialogItem.OnItemClickListener _internalOnItemClickListener = new SelectPaymentMethodDialogItem.OnItemClickListener() {
        @Override
        public void onItemClicked(int index) {
            handleItemClickedAt(index);
        }
    };

    public SelectPaymentMethodDialogAdapter(Context context, String[] captions) {
        _layoutInflater = LayoutInflater.from(context);
        // Stores the caller's array as is; getCount and getItem read it directly, so a null array
        // makes them throw.
        _captions = captions;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        _onItemClickListener = onItemClickListener;
    }

    /**
     * Adapter implementation
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row bound to this position and
        // caption.
        return SelectPaymentMethodDialogItem.obtain(_layoutInflater, parent, position, getItem(position), _internalOnItemClickListener);
    }

    @Override
    public int getCount() {
        return _captions.length;
    }

    @Override
    public String getItem(int position) {
        return _captions[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; it stays stable because the captions never change, which
        // matches hasStableIds.
        return position;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        _observers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        _observers.unregisterObserver(observer);
    }

    @Override
    public int getViewTypeCount() {
        // All rows use one layout, so there is one view type, numbered 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }


    /**
     * Event handling
     */

    private void handleItemClickedAt(int index) {
        // Taps made before a listener is set are dropped.
        if ( _onItemClickListener != null ) _onItemClickListener.onItemClicked(index);
    }

    /**
     * Nested definitions
     */

    public interface OnItemClickListener extends SimpleItemClickListener.Integer {}
}
