/*
 * Declares the abstract binding for the ui_main_cachedsongs_category layout, holding two floating
 * action buttons, two FrameLayouts and two bindable values: a nullable Integer limit and an int
 * total. The setters are abstract so the concrete class can mark its dirty bits and schedule a
 * rebind. The getters only return the last stored value. The static inflate and bind overloads all
 * target that one layout id.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velbevan.karaoke.shared.R;

@SuppressWarnings("unchecked")
public abstract class UiMainCachedsongsCategoryBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton deleteButton;

  @NonNull
  public final FrameLayout mainCachedsongsCategoryBinding;

  @NonNull
  public final FloatingActionButton selectAllButton;

  @NonNull
  public final FrameLayout workingScreen;

  /**
   * Null is allowed here; the concrete class passes it straight on to the list binding.
   */
  @Bindable
  protected Integer mLimit;

  /**
   * This is a primitive, so it starts at 0 and cannot hold null.
   */
  @Bindable
  protected int mTotal;

  /**
   * Views arrive sorted by parameter name rather than layout order; the subclass picks the
   * matching slot for each.
   */
  protected UiMainCachedsongsCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton deleteButton,
      FrameLayout mainCachedsongsCategoryBinding, FloatingActionButton selectAllButton,
      FrameLayout workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.mainCachedsongsCategoryBinding = mainCachedsongsCategoryBinding;
    this.selectAllButton = selectAllButton;
    this.workingScreen = workingScreen;
  }

  /**
   * Implementations must record the value and request a rebind, because the stored field alone
   * does not update any view.
   */
  public abstract void setLimit(@Nullable Integer limit);

  @Nullable
  public Integer getLimit() {
    // Returns what was last set, which may differ from what the list shows until the next binding
    // pass.
    return mLimit;
  }

  public abstract void setTotal(int total);

  public int getTotal() {
    return mTotal;
  }

  @NonNull
  public static UiMainCachedsongsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component for the layout inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiMainCachedsongsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (UiMainCachedsongsCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_main_cachedsongs_category, root, attachToRoot, component);
  }

  @NonNull
  public static UiMainCachedsongsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiMainCachedsongsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (UiMainCachedsongsCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ui_main_cachedsongs_category, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static UiMainCachedsongsCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiMainCachedsongsCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UiMainCachedsongsCategoryBinding)bind(component, view, R.layout.ui_main_cachedsongs_category);
  }
}
