/*
 * Declares the total count and optional limit for the cached-songs category list layout, with
 * static inflate and bind entry points. The overloads without a component argument pass
 * DataBindingUtil's default component to their deprecated twins, which call ViewDataBinding with
 * this layout's id. total is a primitive that starts at 0, while limit is boxed so it can be null.
 * The abstract setters leave dirty tracking and view updates to the subclass.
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

public abstract class WidgetMainCachedsongsCategoryListviewBinding extends ViewDataBinding {
  @Bindable
  protected int mTotal;

  @Nullable
  @Bindable
  protected Integer mLimit;

  protected WidgetMainCachedsongsCategoryListviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTotal(int total);

  public int getTotal() {
    return mTotal;
  }

  public abstract void setLimit(@Nullable Integer limit);

  @Nullable
  public Integer getLimit() {
    return mLimit;
  }

  @NonNull
  public static WidgetMainCachedsongsCategoryListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMainCachedsongsCategoryListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends its layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<WidgetMainCachedsongsCategoryListviewBinding>inflateInternal(inflater, R.layout.widget_main_cachedsongs_category_listview, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetMainCachedsongsCategoryListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMainCachedsongsCategoryListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without container layout
    // parameters.
    return ViewDataBinding.<WidgetMainCachedsongsCategoryListviewBinding>inflateInternal(inflater, R.layout.widget_main_cachedsongs_category_listview, null, false, component);
  }

  @NonNull
  public static WidgetMainCachedsongsCategoryListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetMainCachedsongsCategoryListviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding build the matching binding for the view, and the cast
    // narrows it to this type.
    return (WidgetMainCachedsongsCategoryListviewBinding)bind(component, view, R.layout.widget_main_cachedsongs_category_listview);
  }
}
