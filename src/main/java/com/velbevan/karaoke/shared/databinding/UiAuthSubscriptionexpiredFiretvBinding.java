/*
 * Declares the abstract binding for the ui_auth_subscriptionexpired_firetv layout, which exposes
 * its subscribe Button and ScrollView as final fields set once in the constructor. Each static
 * inflate or bind overload resolves to a ViewDataBinding call with that layout id. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

@SuppressWarnings("unchecked")
public abstract class UiAuthSubscriptionexpiredFiretvBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSubscribe;

  @NonNull
  public final ScrollView workingScreen;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete class
   * passes 0.
   */
  protected UiAuthSubscriptionexpiredFiretvBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonSubscribe, ScrollView workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubscribe = buttonSubscribe;
    this.workingScreen = workingScreen;
  }

  @NonNull
  public static UiAuthSubscriptionexpiredFiretvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiAuthSubscriptionexpiredFiretvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only lends its
    // layout parameters.
    return (UiAuthSubscriptionexpiredFiretvBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_auth_subscriptionexpired_firetv, root, attachToRoot, component);
  }

  @NonNull
  public static UiAuthSubscriptionexpiredFiretvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiAuthSubscriptionexpiredFiretvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with no attach, for callers that add the view later themselves.
    return (UiAuthSubscriptionexpiredFiretvBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_auth_subscriptionexpired_firetv, null, false, component);
  }

  /**
   * Binds a view already inflated from ui_auth_subscriptionexpired_firetv, using the default
   * component.
   */
  public static UiAuthSubscriptionexpiredFiretvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiAuthSubscriptionexpiredFiretvBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from this layout.
    return (UiAuthSubscriptionexpiredFiretvBinding)bind(component, view, R.layout.ui_auth_subscriptionexpired_firetv);
  }
}
