/*
 * Declares the four view fields and the inflate and bind entry points for the mixing studio
 * preview layout. A concrete subclass supplies the binding logic. Every factory method ends in the
 * library's inflateInternal or bind with this layout id.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public abstract class UiMixingstudioPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout recordingsDetailsBinding;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final LinearLayout videoControls;

  @NonNull
  public final FrameLayout workingScreen;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses; the four
   * views are stored exactly as passed in.
   */
  protected UiMixingstudioPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout recordingsDetailsBinding, Button uploadButton, LinearLayout videoControls,
      FrameLayout workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordingsDetailsBinding = recordingsDetailsBinding;
    this.uploadButton = uploadButton;
    this.videoControls = videoControls;
    this.workingScreen = workingScreen;
  }

  @NonNull
  public static UiMixingstudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component; root and attachToRoot keep their usual
    // inflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiMixingstudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiMixingstudioPreviewBinding>inflateInternal(inflater, R.layout.ui_mixingstudio_preview, root, attachToRoot, component);
  }

  @NonNull
  public static UiMixingstudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiMixingstudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<UiMixingstudioPreviewBinding>inflateInternal(inflater, R.layout.ui_mixingstudio_preview, null, false, component);
  }

  public static UiMixingstudioPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiMixingstudioPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, and the result is cast
    // to this type.
    return (UiMixingstudioPreviewBinding)bind(component, view, R.layout.ui_mixingstudio_preview);
  }
}
