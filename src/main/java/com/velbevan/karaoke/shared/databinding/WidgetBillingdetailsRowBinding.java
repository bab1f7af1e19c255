/*
 * Declares the caption and value strings for the billing-details row layout, along with static
 * entry points that inflate that layout or attach to a view already built from it. Each inflate or
 * bind overload without a component argument forwards to its deprecated twin using
 * DataBindingUtil's default component. That twin hands the layout id to ViewDataBinding, which
 * builds the concrete binding. The setters are abstract, so the subclass stores the value and
 * schedules the view update, while the getters here only read the protected fields.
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

public abstract class WidgetBillingdetailsRowBinding extends ViewDataBinding {
  @Nullable
  @Bindable
  protected String mCaption;

  @Nullable
  @Bindable
  protected String mValue;

  protected WidgetBillingdetailsRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCaption(@Nullable String caption);

  @Nullable
  public String getCaption() {
    return mCaption;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static WidgetBillingdetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBillingdetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<WidgetBillingdetailsRowBinding>inflateInternal(inflater, R.layout.widget_billingdetails_row, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetBillingdetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBillingdetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view gets no layout parameters from a container and stays
    // detached.
    return ViewDataBinding.<WidgetBillingdetailsRowBinding>inflateInternal(inflater, R.layout.widget_billingdetails_row, null, false, component);
  }

  @NonNull
  public static WidgetBillingdetailsRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetBillingdetailsRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for this view, and the cast
    // narrows the result to this type.
    return (WidgetBillingdetailsRowBinding)bind(component, view, R.layout.widget_billingdetails_row);
  }
}
