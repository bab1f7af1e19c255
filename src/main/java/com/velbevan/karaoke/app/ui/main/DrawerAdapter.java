/*
 * Supplies drawer rows to a list from a list of DrawerListItemData, handing row creation and
 * recycling to DrawerListItem and marking at most one row as checked.
 */
package com.velbevan.karaoke.app.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

@SuppressWarnings("NullableProblems")
public class DrawerAdapter extends BaseAdapter {

    private final ArrayList<DrawerListItemData> _items;
    private final LayoutInflater _inflater;
    /**
     * A value of -1 matches no position, so no row is highlighted until setCheckedPosition is
     * given a valid index.
     */
    private int _checkedPosition = -1;

    public DrawerAdapter(Context context, ArrayList<DrawerListItemData> items) {
        _inflater = LayoutInflater.from(context);
        _items = items;
    }

    @Override
    public int getCount() {
        return _items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return DrawerListItem.obtain(_inflater, convertView, parent, _items.get(position), position == _checkedPosition);
    }

    public void setCheckedPosition(int position) {
        // The list redraws only on an actual change; passing the current position again does not
        // call notifyDataSetChanged.
        if (_checkedPosition != position) {
            _checkedPosition = position;
            notifyDataSetChanged();
        }
    }
}
