/*
 * Declares handles for a list screen layout that includes the empty-screen layout and a list
 * layout inside a root FrameLayout. It also holds two bindable values, a caption for the empty
 * view and a fast-scroll switch. The included layouts are exposed as their own binding objects, so
 * code reaches their views through emptyView and list rather than through this class. Subclasses
 * implement both setters, and the getters return the stored fields. Inflate and bind overloads all
 * go through the library with screen_shared_working_listview, using DataBindingUtil's default
 * component when none is given.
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

import com.velbevan.karaoke.shared.R;

public abstract class ScreenSharedWorkingListviewBinding extends ViewDataBinding {
  /**
   * A nested binding object rather than a view, so its own caption and root are reached through
   * it.
   */
  @NonNull
  public final ScreenSharedEmptyBinding emptyView;

  @NonNull
  public final WidgetTableFragmentListviewBinding list;

  @NonNull
  public final FrameLayout workingScreen;

  /**
   * Holds the caption meant for the empty screen, and null is allowed.
   */
  @Bindable
  protected String mEmptyViewCaption;

  /**
   * A primitive, so it is false until set, and getFastScrollAvailable never returns null.
   */
  @Bindable
  protected boolean mFastScrollAvailable;

  protected ScreenSharedWorkingListviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScreenSharedEmptyBinding emptyView, WidgetTableFragmentListviewBinding list,
      FrameLayout workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.list = list;
    this.workingScreen = workingScreen;
  }

  public abstract void setEmptyViewCaption(@Nullable String emptyViewCaption);

  @Nullable
  public String getEmptyViewCaption() {
    return mEmptyViewCaption;
  }

  public abstract void setFastScrollAvailable(boolean fastScrollAvailable);

  public boolean getFastScrollAvailable() {
    return mFastScrollAvailable;
  }

  @NonNull
  public static ScreenSharedWorkingListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenSharedWorkingListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenSharedWorkingListviewBinding>inflateInternal(inflater, R.layout.screen_shared_working_listview, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static ScreenSharedWorkingListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenSharedWorkingListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenSharedWorkingListviewBinding>inflateInternal(inflater, R.layout.screen_shared_working_listview, null, false, component);
  }

  @NonNull
  public static ScreenSharedWorkingListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenSharedWorkingListviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from screen_shared_working_listview.
    return (ScreenSharedWorkingListviewBinding)bind(component, view, R.layout.screen_shared_working_listview);
  }
}
