package com.velbevan.karaoke.shared.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Recording details screen for TV: the video full screen, with the details card in a side panel
 * that the menu shows and hides; no variables.
 */
public abstract class UiMainRecordingsDetailsTvBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout recordingsDetailsBinding;

  @NonNull
  public final LinearLayout tvDetailsContainer;

  @NonNull
  public final LinearLayout videoControls;

  @NonNull
  public final FrameLayout workingScreen;

  protected UiMainRecordingsDetailsTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout recordingsDetailsBinding,
      LinearLayout tvDetailsContainer,
      LinearLayout videoControls,
      FrameLayout workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordingsDetailsBinding = recordingsDetailsBinding;
    this.tvDetailsContainer = tvDetailsContainer;
    this.videoControls = videoControls;
    this.workingScreen = workingScreen;
  }
}
