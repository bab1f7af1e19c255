/*
 * Connects an edit-mode cached-song row to the same two values as the plain row: a song record and
 * an optional cover-art bitmap. This layout exposes more of its views to callers: the album,
 * number and title text views, a CheckBox and the CheckableFrameLayout root. The setters are
 * abstract and the getters read the protected fields. The static factories inflate or bind
 * listitem_main_cachedsongs_editmode, passing DataBindingUtil's default component when none is
 * given.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.widget.CheckableFrameLayout;

public abstract class ListitemMainCachedsongsEditmodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView album;

  /**
   * Root row is a checkable container, which lets the row itself hold the checked state in edit
   * mode.
   */
  @NonNull
  public final CheckableFrameLayout cachedsongslistItem;

  /**
   * Public so callers can read or change the check state directly; nothing in the bound data
   * drives it.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView title;

  /**
   * Null until setData is called; it then feeds the album, number, title and cover image.
   */
  @Bindable
  protected CachedSongInfo mData;

  @Bindable
  protected Bitmap mCoverArtBitmap;

  /**
   * The subclass passes the five views in this parameter order, taken from its mapped view array.
   */
  protected ListitemMainCachedsongsEditmodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView album, CheckableFrameLayout cachedsongslistItem,
      CheckBox checkbox, TextView number, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.album = album;
    this.cachedsongslistItem = cachedsongslistItem;
    this.checkbox = checkbox;
    this.number = number;
    this.title = title;
  }

  /**
   * An implementation must store the song and schedule a rebind for the row texts and image to
   * change.
   */
  public abstract void setData(@Nullable CachedSongInfo data);

  @Nullable
  public CachedSongInfo getData() {
    return mData;
  }

  public abstract void setCoverArtBitmap(@Nullable Bitmap coverArtBitmap);

  @Nullable
  public Bitmap getCoverArtBitmap() {
    return mCoverArtBitmap;
  }

  /**
   * With attachToRoot true the row is added to root at once; otherwise root only shapes layout
   * parameters.
   */
  @NonNull
  public static ListitemMainCachedsongsEditmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainCachedsongsEditmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainCachedsongsEditmodeBinding>inflateInternal(inflater, R.layout.listitem_main_cachedsongs_editmode, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent-derived layout parameters are applied.
   */
  @NonNull
  public static ListitemMainCachedsongsEditmodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainCachedsongsEditmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemMainCachedsongsEditmodeBinding>inflateInternal(inflater, R.layout.listitem_main_cachedsongs_editmode, null, false, component);
  }

  /**
   * Wraps a view already inflated from the edit-mode layout; a view from another layout does not
   * match.
   */
  public static ListitemMainCachedsongsEditmodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ListitemMainCachedsongsEditmodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (ListitemMainCachedsongsEditmodeBinding)bind(component, view, R.layout.listitem_main_cachedsongs_editmode);
  }
}
