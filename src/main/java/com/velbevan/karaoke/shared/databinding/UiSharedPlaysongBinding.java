/*
 * Declares the typed binding for the ui_shared_playsong layout: eight bindable song-state
 * variables, the ten views that other code uses directly, and factory methods that inflate or bind
 * that layout. Each variable field has a public getter that returns it as stored. The setters are
 * abstract; UiSharedPlaysongBindingImpl implements them to store the value, mark it dirty and
 * schedule a rebind. Every inflate and bind overload without a component passes DataBindingUtil's
 * default component to its deprecated counterpart.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.velbevan.karaoke.app.data.cache.CacheState;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongModel;
import com.velbevan.karaoke.shared.R;

public abstract class UiSharedPlaysongBinding extends ViewDataBinding {
  /**
   * The variable fields are protected so that the subclass setters can write them. Each one stays
   * null, or 0 for the int, until its setter runs.
   */
  @Bindable
  protected PlaySongModel.RecordingAvailability mRecordingAvailability;

  @Bindable
  protected String mSongAlbum;

  @Bindable
  protected String mSongTitle;

  /**
   * A bit set: the subclass tests it against the guide-track flags of AvailableAudioTrackFlag
   * instead of reading it as a count.
   */
  @Bindable
  protected int mAvailableAudioTracks;

  /**
   * Boxed so it can be null; the subclass unboxes it with safeUnbox, which turns null into false.
   */
  @Bindable
  protected Boolean mIsSongShortable;

  @Bindable
  protected CacheState mCacheState;

  @Bindable
  protected Bitmap mCoverArtBitmap;

  @Bindable
  protected Boolean mIsSongPlayable;

  /**
   * The view fields are final and set once in the constructor, from the slots that the subclass
   * maps out of the inflated layout.
   */
  @NonNull
  public final Button addToCacheButton;

  @NonNull
  public final Button buttonRecordingTips;

  @NonNull
  public final Button buttonSettings;

  @NonNull
  public final AppCompatImageButton buttonShortenSongHelp;

  @NonNull
  public final FlexboxLayout playButtons;

  @NonNull
  public final Button removeFromCacheButton;

  @NonNull
  public final SwitchCompat switchShortenSong;

  /**
   * The layout's root LinearLayout; the subclass passes it from slot 0.
   */
  @NonNull
  public final LinearLayout uiSharedPlaysongBinding;

  @NonNull
  public final Button updateCacheButton;

  @NonNull
  public final ScrollView workingScreen;

  /**
   * Only stores the view references. The subclass must pass them in exactly this parameter order,
   * because every view argument shares a type with a neighbour or is cast from an untyped slot.
   */
  protected UiSharedPlaysongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addToCacheButton, Button buttonRecordingTips, Button buttonSettings,
      AppCompatImageButton buttonShortenSongHelp, FlexboxLayout playButtons,
      Button removeFromCacheButton, SwitchCompat switchShortenSong,
      LinearLayout uiSharedPlaysongBinding, Button updateCacheButton, ScrollView workingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCacheButton = addToCacheButton;
    this.buttonRecordingTips = buttonRecordingTips;
    this.buttonSettings = buttonSettings;
    this.buttonShortenSongHelp = buttonShortenSongHelp;
    this.playButtons = playButtons;
    this.removeFromCacheButton = removeFromCacheButton;
    this.switchShortenSong = switchShortenSong;
    this.uiSharedPlaysongBinding = uiSharedPlaysongBinding;
    this.updateCacheButton = updateCacheButton;
    this.workingScreen = workingScreen;
  }

  /**
   * Implemented by the subclass, which also triggers notifyPropertyChanged and a rebind; assigning
   * the field directly would skip both.
   */
  public abstract void setRecordingAvailability(
      @Nullable PlaySongModel.RecordingAvailability recordingAvailability);

  @Nullable
  public PlaySongModel.RecordingAvailability getRecordingAvailability() {
    return mRecordingAvailability;
  }

  public abstract void setSongAlbum(@Nullable String songAlbum);

  @Nullable
  public String getSongAlbum() {
    return mSongAlbum;
  }

  public abstract void setSongTitle(@Nullable String songTitle);

  @Nullable
  public String getSongTitle() {
    return mSongTitle;
  }

  public abstract void setAvailableAudioTracks(int availableAudioTracks);

  /**
   * Returns 0 before the setter has run, which the subclass treats as having no guide track.
   */
  public int getAvailableAudioTracks() {
    return mAvailableAudioTracks;
  }

  public abstract void setIsSongShortable(@Nullable Boolean isSongShortable);

  @Nullable
  public Boolean getIsSongShortable() {
    return mIsSongShortable;
  }

  public abstract void setCacheState(@Nullable CacheState cacheState);

  @Nullable
  public CacheState getCacheState() {
    return mCacheState;
  }

  public abstract void setCoverArtBitmap(@Nullable Bitmap coverArtBitmap);

  @Nullable
  public Bitmap getCoverArtBitmap() {
    return mCoverArtBitmap;
  }

  public abstract void setIsSongPlayable(@Nullable Boolean isSongPlayable);

  @Nullable
  public Boolean getIsSongPlayable() {
    return mIsSongPlayable;
  }

  /**
   * Passes the default binding component, so callers need no component of their own.
   */
  @NonNull
  public static UiSharedPlaysongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; inflateInternal inflates
   * R.layout.ui_shared_playsong into root, attaching only if attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static UiSharedPlaysongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UiSharedPlaysongBinding>inflateInternal(inflater, R.layout.ui_shared_playsong, root, attachToRoot, component);
  }

  @NonNull
  public static UiSharedPlaysongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UiSharedPlaysongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag leave the new view detached.
    return ViewDataBinding.<UiSharedPlaysongBinding>inflateInternal(inflater, R.layout.ui_shared_playsong, null, false, component);
  }

  /**
   * Binds a view that already exists, for example one inflated elsewhere, instead of inflating a
   * new one.
   */
  public static UiSharedPlaysongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiSharedPlaysongBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding, so the result is cast to this type for
    // R.layout.ui_shared_playsong.
    return (UiSharedPlaysongBinding)bind(component, view, R.layout.ui_shared_playsong);
  }
}
