/*
 * Gives typed access to the listitem_main_recordings layout: three views found by id (a progress
 * bar, the root linear layout and a thumbnail image) and two bindable inputs, the recording info
 * and the voting flag. Callers get an instance from one of the inflate overloads or from bind on a
 * view already inflated from that layout. They then push values through the abstract setters,
 * which the implementing subclass uses to store the value and schedule a rebind. The getters only
 * return the last stored values and read nothing back from the views.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.shared.R;

public abstract class ListitemMainRecordingsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar preloader;

  @NonNull
  public final LinearLayout recordingsListitemBinding;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Last value given to setInfo. While it is null the row shows no song, album, user, date, view
   * count or like count, and the duration is hidden.
   */
  @Bindable
  protected RecordingInfo mInfo;

  /**
   * Starts false, which keeps the like-count container hidden whatever info holds.
   */
  @Bindable
  protected boolean mIsVotingAvailable;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields the binding watches, and the shown subclass passes 0.
   */
  protected ListitemMainRecordingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar preloader, LinearLayout recordingsListitemBinding, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preloader = preloader;
    this.recordingsListitemBinding = recordingsListitemBinding;
    this.thumbnail = thumbnail;
  }

  public abstract void setInfo(@Nullable RecordingInfo info);

  @Nullable
  public RecordingInfo getInfo() {
    return mInfo;
  }

  public abstract void setIsVotingAvailable(boolean isVotingAvailable);

  public boolean getIsVotingAvailable() {
    return mIsVotingAvailable;
  }

  /**
   * With attachToRoot true the inflated row is added to root. With false, root only supplies
   * layout params.
   */
  @NonNull
  public static ListitemMainRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainRecordingsBinding>inflateInternal(inflater, R.layout.listitem_main_recordings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row has no container layout params until it is added to one.
   */
  @NonNull
  public static ListitemMainRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemMainRecordingsBinding>inflateInternal(inflater, R.layout.listitem_main_recordings, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from listitem_main_recordings, using the default
   * binding component.
   */
  @NonNull
  public static ListitemMainRecordingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainRecordingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListitemMainRecordingsBinding)bind(component, view, R.layout.listitem_main_recordings);
  }
}
