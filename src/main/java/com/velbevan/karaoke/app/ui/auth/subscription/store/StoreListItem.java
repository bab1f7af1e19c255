package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.shared.R;

/**
 * Holder for one subscription option row: title, description and prices. Kept in the row view's
 * tag so recycled rows skip the lookups.
 */
public class StoreListItem {
    private final TextView _title;
    private final TextView _description;
    private final TextView _price;

    public StoreListItem(View rootView) {
        _title = rootView.findViewById(R.id.title);
        _description = rootView.findViewById(R.id.description);
        _price = rootView.findViewById(R.id.caption);
    }

    public void setData(SubscriptionOptionData data) {
        _title.setText(data.title);
        _description.setText(data.description);
        // The money price and the reward price, each when the option has one.
        if (data.monetaryPrice != null && data.rewardPrice != null)
            _price.setText(data.monetaryPrice + " / " + data.rewardPrice);
        else
            _price.setText(data.monetaryPrice != null ? data.monetaryPrice : data.rewardPrice);
    }

    public static View obtain(LayoutInflater layoutInflater, View convertView, ViewGroup parent, SubscriptionOptionData data) {
        StoreListItem item;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listitem_auth_subscription, parent, false);

            item = new StoreListItem(convertView);
            convertView.setTag(item);
        } else {
            item = (StoreListItem) convertView.getTag();
        }

        item.setData(data);

        return convertView;
    }
}
