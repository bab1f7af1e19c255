/*
 * Declares the handle and caption variable for an empty-state screen layout, and static methods to
 * inflate it or bind an existing view. The subclass implements setCaption, and getCaption returns
 * the last stored value. All inflate and bind overloads resolve to the library's inflateInternal
 * or bind with screen_shared_empty. They use DataBindingUtil's default component when none is
 * given.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public abstract class ScreenSharedEmptyBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout emptyView;

  /**
   * Read by the subclass binding pass and shown as text, and null is allowed.
   */
  @Bindable
  protected String mCaption;

  protected ScreenSharedEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
  }

  public abstract void setCaption(@Nullable String caption);

  @Nullable
  public String getCaption() {
    return mCaption;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated screen is added to root.
   */
  @NonNull
  public static ScreenSharedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenSharedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenSharedEmptyBinding>inflateInternal(inflater, R.layout.screen_shared_empty, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller places the returned root view.
   */
  @NonNull
  public static ScreenSharedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenSharedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenSharedEmptyBinding>inflateInternal(inflater, R.layout.screen_shared_empty, null, false, component);
  }

  @NonNull
  public static ScreenSharedEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenSharedEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from screen_shared_empty.
    return (ScreenSharedEmptyBinding)bind(component, view, R.layout.screen_shared_empty);
  }
}
