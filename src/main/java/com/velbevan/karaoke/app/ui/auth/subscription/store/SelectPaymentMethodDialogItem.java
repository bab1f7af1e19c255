/*
 * Binds one inflated payment method row: a button showing the caption whose click reports the
 * row's index. obtain inflates the row layout, creates the item, which sets the caption and
 * attaches its bindings, and stores the item as the view's tag. The button binding and the text
 * binding both target R.id.button, one for clicks and one for text.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.ui.SimpleItemClickListener;

public class SelectPaymentMethodDialogItem {
    private final int _index;
    private final OnItemClickListener _onItemClickListener;

    private final ClickableViewBinding _button = new ClickableViewBinding(true, R.id.button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleButtonClicked();
        }
    });
    /**
     * Same view as _button; this binding only sets its text.
     */
    private final TextViewBinding _buttonCaption = new TextViewBinding(true, R.id.button);

    private final ContentViewBinding _contentView = new ContentViewBinding(_button, _buttonCaption);

    public SelectPaymentMethodDialogItem(View attachTo, int index, String caption, OnItemClickListener onItemClickListener) {
        _index = index;
        _onItemClickListener = onItemClickListener;

        // The caption is set before the bindings are attached to the view.
        _buttonCaption.setText(caption);

        _contentView.attach(attachTo);
    }

    private void handleButtonClicked() {
        // With a null listener the click is ignored.
        if ( _onItemClickListener != null ) _onItemClickListener.onItemClicked(_index);
    }

    public static View obtain(LayoutInflater inflater, ViewGroup parent, int index, String caption, OnItemClickListener onItemClickListener) {
        View result = inflater.inflate(R.layout.listitem_auth_subscription_paymentmethod, parent, false);
        // The tag keeps the item, with its bindings and index, referenced from the view.
        result.setTag( new SelectPaymentMethodDialogItem(result, index, caption, onItemClickListener) );

        return result;
    }

    public interface OnItemClickListener extends SimpleItemClickListener.Integer {}
}
