/*
 * Base type for the recording details screen; its root LinearLayout, the video control bar and the
 * ScrollView working screen are public final fields.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Recording details screen (portrait and landscape variants): the video, its controls and the
 * details card; no variables.
 */
public abstract class UiMainRecordingsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout recordingsDetailsBinding;

  @NonNull
  public final LinearLayout videoControls;

  @NonNull
  public final ScrollView workingScreen;

  /**
   * The fields are assigned exactly as passed; the subclass decides which mapped slot each one
   * gets.
   */
  protected UiMainRecordingsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout recordingsDetailsBinding,
      LinearLayout videoControls,
      ScrollView workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordingsDetailsBinding = recordingsDetailsBinding;
    this.videoControls = videoControls;
    this.workingScreen = workingScreen;
  }
}
