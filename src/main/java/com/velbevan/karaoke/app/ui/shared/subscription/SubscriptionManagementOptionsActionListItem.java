/*
 * Binds one subscription management action to a row view and reports button clicks by row index.
 * obtain inflates the row layout, builds the item around the root view, sets the listener and
 * stores the item in the view's tag. The constructor attaches data bindings for the action data
 * and for an internal button listener. That listener forwards each click to the external listener
 * when one is set.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.ui.SimpleItemClickListener;

public class SubscriptionManagementOptionsActionListItem {
    public interface OnItemClickListener extends SimpleItemClickListener.Integer { }

    private int _index;
    private OnItemClickListener _onClickListener;

    public SubscriptionManagementOptionsActionListItem(View attachedToView, int index, SubscriptionManagementActionData data) {
        super();
        _index = index;

        // BR.data and BR.buttonClickListener must match the variables declared in the row layout
        // for the values to reach the views.
        final ObjectDataBinding dataBinding = new ObjectDataBinding<>(false, BR.data);
        dataBinding.setValue(data);
        final ObjectDataBinding buttonClickListenerBinding = new ObjectDataBinding<>(false, BR.buttonClickListener);
        // Field initializers run before the constructor body, so _buttonClickListener is already
        // assigned here even though it is declared further down.
        buttonClickListenerBinding.setValue(_buttonClickListener);

        final ContentViewDataBinding binding = new ContentViewDataBinding(
            true,
            R.id.subscription_management_options_action_listitem_binding,
            dataBinding,
            buttonClickListenerBinding
        );
        binding.attach(attachedToView);
    }

    private View.OnClickListener _buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleButtonClicked();
        }
    };

    public void setOnClickListener(OnItemClickListener value) {
        _onClickListener = value;
    }

    private void handleButtonClicked() {
        // Read into a local once so the null check and the call see the same listener.
        final OnItemClickListener onClickListener = _onClickListener;
        if(onClickListener != null)
            onClickListener.onItemClicked(_index);
    }

    public static View obtain(LayoutInflater inflater, ViewGroup parent, int index,
                              SubscriptionManagementActionData data,
                              OnItemClickListener onClickListener) {
        final ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.listitem_shared_subscription_managementaction, parent, false);
        final View view = dataBinding.getRoot();
        final SubscriptionManagementOptionsActionListItem item = new SubscriptionManagementOptionsActionListItem(view, index, data);
        item.setOnClickListener(onClickListener);
        // Storing the item in the tag keeps its bindings and listener referenced for as long as
        // the view is.
        view.setTag(item);
        return view;
    }
}
