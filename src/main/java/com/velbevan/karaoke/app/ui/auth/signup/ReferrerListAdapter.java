/*
 * Turns the picker model's ReferrerData items into list rows by passing each item, together with
 * any recycled view, to ReferrerListItem.obtain.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;

public class ReferrerListAdapter extends BaseAdapter<ReferrerData, BaseAdapter.NO_DISPLAY_MODES> {

    public ReferrerListAdapter(Context context, PickReferrerModel model) {
        super(context, model, null);
    }

    @Override
    protected View onCreateViewForItem(int position, ReferrerData item, View contentView, ViewGroup parentView, NO_DISPLAY_MODES displayMode) {
        // contentView is the recycled row, if any, and is reused by obtain instead of inflating a
        // new one.
        return ReferrerListItem.obtain(_layoutInflater, contentView, parentView, item);
    }
}
