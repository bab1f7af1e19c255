/*
 * Declares the typed view handles and bindable variables of the karaoke list song row, and static
 * ways to inflate that layout or attach to an existing view of it. Subclasses must implement the
 * four setters, and the getters only read back the stored fields. Every inflate and bind overload
 * ends in the library's inflateInternal or bind with the same layout resource. The overloads that
 * take no component pass DataBindingUtil's default component.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.shared.R;

public abstract class ListitemSharedKaraokelistSongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accessoryButton;

  @NonNull
  public final TextView album;

  @NonNull
  public final LinearLayout karaokelistItem;

  @NonNull
  public final TextView songnumber;

  @NonNull
  public final TextView title;

  /**
   * Bindable fields are written by the subclass setters and read during its binding pass, and the
   * getters return whatever was last set, including null.
   */
  @Bindable
  protected View.OnClickListener mAccessoryClickListener;

  @Bindable
  protected KaraokeListItemData mData;

  @Bindable
  protected Bitmap mCoverArtBitmap;

  @Bindable
  protected SongData mSongData;

  /**
   * The views arrive already looked up by the subclass from the layout's mapped array.
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected ListitemSharedKaraokelistSongBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView accessoryButton, TextView album, LinearLayout karaokelistItem,
      TextView songnumber, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessoryButton = accessoryButton;
    this.album = album;
    this.karaokelistItem = karaokelistItem;
    this.songnumber = songnumber;
    this.title = title;
  }

  public abstract void setAccessoryClickListener(@Nullable View.OnClickListener accessoryClickListener);

  @Nullable
  public View.OnClickListener getAccessoryClickListener() {
    return mAccessoryClickListener;
  }

  public abstract void setData(@Nullable KaraokeListItemData data);

  @Nullable
  public KaraokeListItemData getData() {
    return mData;
  }

  public abstract void setCoverArtBitmap(@Nullable Bitmap coverArtBitmap);

  @Nullable
  public Bitmap getCoverArtBitmap() {
    return mCoverArtBitmap;
  }

  public abstract void setSongData(@Nullable SongData songData);

  @Nullable
  public SongData getSongData() {
    return mSongData;
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated row is added to root. A null root
   * means the row's layout params are not resolved against a parent.
   */
  @NonNull
  public static ListitemSharedKaraokelistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemSharedKaraokelistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemSharedKaraokelistSongBinding>inflateInternal(inflater, R.layout.listitem_shared_karaokelist_song, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the root view to a
   * container.
   */
  @NonNull
  public static ListitemSharedKaraokelistSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemSharedKaraokelistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemSharedKaraokelistSongBinding>inflateInternal(inflater, R.layout.listitem_shared_karaokelist_song, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static ListitemSharedKaraokelistSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemSharedKaraokelistSongBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the library returning the binding class registered for
    // listitem_shared_karaokelist_song.
    return (ListitemSharedKaraokelistSongBinding)bind(component, view, R.layout.listitem_shared_karaokelist_song);
  }
}
