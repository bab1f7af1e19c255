/*
 * Declares the views and the bindable rewardPoints string of the ui_auth_subscription_store
 * layout, and leaves setting that string to a subclass. The static inflate and bind entry points
 * fall back to the default binding component. All of them end in ViewDataBinding, which picks the
 * concrete binding class for that layout.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public abstract class UiAuthSubscriptionStoreBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected String mRewardPoints;

    /**
     * Two views from the layout are kept as public final fields and are assigned once in the
     * constructor.
     */
    @NonNull
    public final android.widget.FrameLayout subscriptionOptionsBinding;
    @NonNull
    public final android.widget.FrameLayout workingScreen;
    protected UiAuthSubscriptionStoreBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.FrameLayout subscriptionOptionsBinding
        , @NonNull android.widget.FrameLayout workingScreen
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subscriptionOptionsBinding = subscriptionOptionsBinding;
        this.workingScreen = workingScreen;
    }
    /**
     * The subclass must store the value in mRewardPoints and schedule a rebind. getRewardPoints
     * only returns the stored field.
     */
    public abstract void setRewardPoints(@Nullable String RewardPoints);
    @Nullable
    public String getRewardPoints() {
        return mRewardPoints;
    }

    //static methods
    @NonNull
    public static UiAuthSubscriptionStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiAuthSubscriptionStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses R.layout.ui_auth_subscription_store; root and attachToRoot decide the parent and
        // whether the view is attached to it.
        return (UiAuthSubscriptionStoreBinding)ViewDataBinding.<UiAuthSubscriptionStoreBinding>inflateInternal(inflater, R.layout.ui_auth_subscription_store, root, attachToRoot, component);
    }
    @NonNull
    public static UiAuthSubscriptionStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UiAuthSubscriptionStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and is not attached, so the caller adds
        // binding.getRoot() to the hierarchy.
        return (UiAuthSubscriptionStoreBinding)ViewDataBinding.<UiAuthSubscriptionStoreBinding>inflateInternal(inflater, R.layout.ui_auth_subscription_store, null, false, component);
    }
    public static UiAuthSubscriptionStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiAuthSubscriptionStoreBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout. The cast assumes that the view came from
        // ui_auth_subscription_store.
        return (UiAuthSubscriptionStoreBinding)bind(component, view, R.layout.ui_auth_subscription_store);
    }
}
