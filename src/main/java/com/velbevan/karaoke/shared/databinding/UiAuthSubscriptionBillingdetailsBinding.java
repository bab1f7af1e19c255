/*
 * Declares the views bound from the billing-details layout (a LinearLayout, a country Spinner, a
 * proceed Button and a ScrollView) plus the BillingDetailsDataBinding variable, leaving setDetails
 * to a subclass. The static inflate and bind overloads without a component pass the default
 * component on to the overloads that take one. Those inflate or bind the billing-details layout
 * resource and return the typed binding.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.ui.auth.subscription.store.BillingDetailsDataBinding;
import com.velbevan.karaoke.shared.R;

public abstract class UiAuthSubscriptionBillingdetailsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout billingDetailsBinding;
    @NonNull
    public final Spinner countryPicker;
    @NonNull
    public final Button proceedButton;
    @NonNull
    public final ScrollView workingScreen;
    /**
     * getDetails returns this field as it stands, so it holds null until a value is stored in it.
     */
    @Bindable
    protected BillingDetailsDataBinding mDetails;

    /**
     * The subclass passes in the views it found in the layout; _localFieldCount is the number of
     * observed fields it tracks.
     */
    protected UiAuthSubscriptionBillingdetailsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout billingDetailsBinding, Spinner countryPicker,
        Button proceedButton, ScrollView workingScreen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billingDetailsBinding = billingDetailsBinding;
        this.countryPicker = countryPicker;
        this.proceedButton = proceedButton;
        this.workingScreen = workingScreen;
    }

    public abstract void setDetails(@Nullable BillingDetailsDataBinding details);

    @Nullable
    public BillingDetailsDataBinding getDetails() {
        return mDetails;
    }

    @NonNull
    public static UiAuthSubscriptionBillingdetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UiAuthSubscriptionBillingdetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // As with LayoutInflater, root with attachToRoot false only supplies layout parameters and
        // the new view is not added to it.
        return ViewDataBinding.<UiAuthSubscriptionBillingdetailsBinding>inflateInternal(inflater, R.layout.ui_auth_subscription_billingdetails, root, attachToRoot, component);
    }

    @NonNull
    public static UiAuthSubscriptionBillingdetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UiAuthSubscriptionBillingdetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<UiAuthSubscriptionBillingdetailsBinding>inflateInternal(inflater, R.layout.ui_auth_subscription_billingdetails, null, false, component);
    }

    public static UiAuthSubscriptionBillingdetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UiAuthSubscriptionBillingdetailsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps a view already inflated from this layout resource and casts the result to this
        // binding type.
        return (UiAuthSubscriptionBillingdetailsBinding)bind(component, view, R.layout.ui_auth_subscription_billingdetails);
    }
}
