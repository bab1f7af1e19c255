/*
 * View holder for one referrer row: it keeps the row's caption TextView and fills it from a
 * ReferrerData. obtain inflates a new row and stores a new holder in the row's tag, or reuses the
 * holder found on a recycled row.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.shared.R;

public class ReferrerListItem {

    public ReferrerListItem(View view) {
        _title = ((TextView) view.findViewById(R.id.caption));
    }

    public void setData(ReferrerData referrer) {
        // A null referrer shows the no_referals string instead of a display name.
        if(referrer != null) {
            _title.setText(referrer.displayName);
        } else {
            _title.setText(R.string.no_referals);
        }
    }

    public static View obtain(LayoutInflater layoutInflater, View itemView, ViewGroup parent, ReferrerData referrer) {
        ReferrerListItem item;
        if (itemView == null) {
            itemView = layoutInflater.inflate(R.layout.ui_auth_referrer_list_item, parent, false);
            item = new ReferrerListItem(itemView);
            itemView.setTag(item);
        } else {
            // A recycled view must have been built by obtain; otherwise its tag is not a
            // ReferrerListItem and this cast fails.
            item = (ReferrerListItem) itemView.getTag();
        }
        item.setData(referrer);
        return itemView;
    }

    private final TextView _title;
}
