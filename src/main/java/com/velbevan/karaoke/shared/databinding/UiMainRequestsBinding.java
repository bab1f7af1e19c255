package com.velbevan.karaoke.shared.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Song requests screen. The add-request button exists only in the touch variant; the no-touch one
 * passes null.
 */
public abstract class UiMainRequestsBinding extends ViewDataBinding {
  @Nullable
  public final FloatingActionButton addRequestButton;

  @NonNull
  public final FrameLayout workingScreen;

  protected UiMainRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addRequestButton, FrameLayout workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRequestButton = addRequestButton;
    this.workingScreen = workingScreen;
  }
}
