/*
 * Base type for the favorite song list screen, giving its root FrameLayout and the bindings of its
 * two included layouts as public final fields.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Working screen of a favorite song list: the empty view and the list.
 */
public abstract class UiMainFavoritesSongListBinding extends ViewDataBinding {
  @NonNull
  public final ScreenSharedEmptyBinding emptyView;

  @NonNull
  public final WidgetTableFragmentListviewBinding list;

  @NonNull
  public final FrameLayout workingScreen;

  /**
   * Each field is assigned exactly as passed; the subclass decides which mapped slot goes to each
   * one.
   */
  protected UiMainFavoritesSongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScreenSharedEmptyBinding emptyView, WidgetTableFragmentListviewBinding list,
      FrameLayout workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.list = list;
    this.workingScreen = workingScreen;
  }
}
