/*
 * Holds the views of one request row and fills them from a SongRequestData. The caption combines
 * album and title, and the status icon is chosen from five preloaded drawables. obtain inflates a
 * row only when no recycled view is given and stores the holder in the view's tag, so later calls
 * for that view reuse it.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velbevan.karaoke.app.data.requests.SongRequestData;
import com.velbevan.karaoke.shared.R;

public class SongRequestsListItem {
    private final TextView _title;
    private final ImageView _view;

    /**
     * Loaded once per holder, so rebinding a recycled row picks an existing drawable instead of
     * fetching one.
     */
    private final Drawable _beingMadeDrawable;
    private final Drawable _doneDrawable;
    private final Drawable _notificationDrawable;
    private final Drawable _notPermittedDrawable;
    private final Drawable _pendingDrawable;

    public SongRequestsListItem(View rootView) {
        _title = rootView.findViewById(R.id.caption);
        _view = rootView.findViewById(R.id.status);

        Context context = rootView.getContext();
        _beingMadeDrawable = ContextCompat.getDrawable(context, R.drawable.request_indicator_processing);
        _doneDrawable = ContextCompat.getDrawable(context, R.drawable.request_indicator_done);
        _notificationDrawable = ContextCompat.getDrawable(context, R.drawable.request_indicator_warning);
        _notPermittedDrawable = ContextCompat.getDrawable(context, R.drawable.request_indicator_not_permitted);
        _pendingDrawable = ContextCompat.getDrawable(context, R.drawable.request_indicator_pending);
    }

    public void setData(SongRequestData data) {
        // Album comes first: album "Blue" with title "Hello" displays as "Blue - Hello".
        _title.setText(data.album + " - " + data.title);
        // A status that matches none of these cases leaves the icon from the row's previous
        // binding.
        switch(data.status) {
            case BEING_MADE:
                _view.setImageDrawable(_beingMadeDrawable);
                break;

            case DONE:
                _view.setImageDrawable(_doneDrawable);
                break;

            case NOTIFICATION:
                _view.setImageDrawable(_notificationDrawable);
                break;

            case NOT_PERMITTED:
                _view.setImageDrawable(_notPermittedDrawable);
                break;

            case PENDING:
                _view.setImageDrawable(_pendingDrawable);
                break;
        }
    }

    public static View obtain(LayoutInflater layoutInflater, View convertView, ViewGroup parent, SongRequestData data) {
        SongRequestsListItem iv;

        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listitem_main_requests, parent, false);

            iv = new SongRequestsListItem(convertView);
            convertView.setTag(iv);
        } else {
            // A recycled view is expected to have been inflated by this method, so its tag holds a
            // SongRequestsListItem.
            iv = (SongRequestsListItem) convertView.getTag();
        }

        iv.setData(data);

        return convertView;
    }
}
