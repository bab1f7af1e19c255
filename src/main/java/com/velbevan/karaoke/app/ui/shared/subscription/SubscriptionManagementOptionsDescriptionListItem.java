/*
 * Inflates one description row through data binding and binds a description to it. obtain inflates
 * the layout and builds the item. The constructor wraps the description in an object binding under
 * BR.data and attaches that binding to the row's binding view, so the layout's expressions read
 * the description.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementDescriptionData;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;

public class SubscriptionManagementOptionsDescriptionListItem {

    /**
     * The description is bound once, at construction. Nothing here rebinds the row later, so
     * showing a different description means building a new row.
     */
    public SubscriptionManagementOptionsDescriptionListItem(View itemView, SubscriptionManagementDescriptionData description) {
        ObjectDataBinding dataBinding = new ObjectDataBinding(false, BR.data);
        dataBinding.setValue(description);
        ContentViewDataBinding listItemView = new ContentViewDataBinding(true, R.id.subscription_management_options_description_listitem_binding, dataBinding);
        listItemView.attach(itemView);
    }

    public static View obtain(LayoutInflater layoutInflater, ViewGroup parent, SubscriptionManagementDescriptionData description) {
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.listitem_shared_subscription_managementdescription, parent, false);
        View listItemView = binding.getRoot();
        SubscriptionManagementOptionsDescriptionListItem listItem = new SubscriptionManagementOptionsDescriptionListItem(listItemView, description);
        // Storing the item as the view's tag keeps it reachable for as long as the row view
        // exists.
        listItemView.setTag(listItem);
        return listItemView;
    }
}
