/*
 * Abstract binding for the recording-list working screen: it keeps the included empty-view and
 * list bindings and their FrameLayout container as public final fields, plus one bindable caption
 * that the concrete subclass hands to the empty view.
 */
package com.velbevan.karaoke.shared.app.ui.shared.recordings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBinding;
import com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBinding;

/**
 * Working screen of the recording lists: the empty view and the list, with the empty caption given
 * by the screen that includes it.
 */
public abstract class BaseRecordingListBinding extends ViewDataBinding {
  @NonNull
  public final ScreenSharedEmptyBinding emptyView;

  @NonNull
  public final WidgetTableFragmentListviewBinding list;

  @NonNull
  public final FrameLayout workingScreen;

  /**
   * The latest caption, null allowed. The concrete binding reads it on each rebind.
   */
  @Bindable
  protected String mEmptyViewCaption;

  /**
   * The three views arrive already mapped by the concrete constructor.
   */
  protected BaseRecordingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScreenSharedEmptyBinding emptyView, WidgetTableFragmentListviewBinding list,
      FrameLayout workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.list = list;
    this.workingScreen = workingScreen;
  }

  public abstract void setEmptyViewCaption(@Nullable String emptyViewCaption);
}
