/*
 * Holds direct references to the named views of the recording-details layout, such as the like
 * switch, the quick-actions card, the song info texts, two buttons and the view count. It also
 * provides static entry points that inflate or bind that layout. No bindable variables are
 * declared, so this class has no setters, and the views are reached only through the public final
 * fields. The overloads without a component argument forward DataBindingUtil's default component
 * to the deprecated ones, which pass this layout's id to ViewDataBinding.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.R;

public abstract class WidgetRecordingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox likeSwitch;

  @NonNull
  public final CardView quickActions;

  @NonNull
  public final TextView singerCardAlbum;

  @NonNull
  public final TextView singerCardSongTitle;

  @NonNull
  public final TextView singerCardSungBy;

  @NonNull
  public final TextView singerCardUploaded;

  @NonNull
  public final Button singingContestButton;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final TextView viewCount;

  protected WidgetRecordingDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox likeSwitch, CardView quickActions, TextView singerCardAlbum,
      TextView singerCardSongTitle, TextView singerCardSungBy, TextView singerCardUploaded,
      Button singingContestButton, Button uploadButton, TextView viewCount) {
    // Each view argument is stored as given into its final field, so a binding keeps the same
    // views for its whole life; the NonNull annotations expect none of them to be null.
    super(_bindingComponent, _root, _localFieldCount);
    this.likeSwitch = likeSwitch;
    this.quickActions = quickActions;
    this.singerCardAlbum = singerCardAlbum;
    this.singerCardSongTitle = singerCardSongTitle;
    this.singerCardSungBy = singerCardSungBy;
    this.singerCardUploaded = singerCardUploaded;
    this.singingContestButton = singingContestButton;
    this.uploadButton = uploadButton;
    this.viewCount = viewCount;
  }

  @NonNull
  public static WidgetRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the details view is not
    // added to it.
    return ViewDataBinding.<WidgetRecordingDetailsBinding>inflateInternal(inflater, R.layout.widget_recording_details, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetRecordingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without layout parameters from a
    // container.
    return ViewDataBinding.<WidgetRecordingDetailsBinding>inflateInternal(inflater, R.layout.widget_recording_details, null, false, component);
  }

  @NonNull
  public static WidgetRecordingDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetRecordingDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the cast
    // narrows it to this type.
    return (WidgetRecordingDetailsBinding)bind(component, view, R.layout.widget_recording_details);
  }
}
