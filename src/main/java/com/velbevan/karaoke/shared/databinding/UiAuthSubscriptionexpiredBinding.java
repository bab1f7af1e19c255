/*
 * Declares the abstract binding for the ui_auth_subscriptionexpired layout, which exposes its
 * ScrollView as a final field set once in the constructor. Every inflate and bind overload
 * resolves to a ViewDataBinding call with that single layout id, and the overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

@SuppressWarnings("unchecked")
public abstract class UiAuthSubscriptionexpiredBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView workingScreen;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete class
   * passes 0.
   */
  protected UiAuthSubscriptionexpiredBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.workingScreen = workingScreen;
  }

  @NonNull
  public static UiAuthSubscriptionexpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiAuthSubscriptionexpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters and the caller adds the
    // view itself.
    return (UiAuthSubscriptionexpiredBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_auth_subscriptionexpired, root, attachToRoot, component);
  }

  @NonNull
  public static UiAuthSubscriptionexpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiAuthSubscriptionexpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach give a detached tree whose root layout parameters come from no
    // parent.
    return (UiAuthSubscriptionexpiredBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_auth_subscriptionexpired, null, false, component);
  }

  /**
   * The view must have been inflated from ui_auth_subscriptionexpired, since the lookup uses that
   * layout id and the result is cast to this type.
   */
  public static UiAuthSubscriptionexpiredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiAuthSubscriptionexpiredBinding bind(@NonNull View view, @Nullable Object component) {
    return (UiAuthSubscriptionexpiredBinding)bind(component, view, R.layout.ui_auth_subscriptionexpired);
  }
}
