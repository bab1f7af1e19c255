/*
 * Connects one cached-song list row to its data: a song record and an optional cover-art bitmap.
 * The getters only read the two protected fields; the setters are abstract, so a subclass must
 * store the value and schedule the view refresh. Callers get an instance from the static inflate
 * and bind factories, which all target the listitem_main_cachedsongs layout. The overloads without
 * a component argument pass DataBindingUtil's default component, so every path ends in a
 * ViewDataBinding helper.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.shared.R;

public abstract class ListitemMainCachedsongsBinding extends ViewDataBinding {
  /**
   * Root row container, kept so callers can reach it, for example to attach click handlers.
   */
  @NonNull
  public final LinearLayout cachedsongslistItem;

  /**
   * Written only by the subclass setter; getData returns null until a song has been set.
   */
  @Bindable
  protected CachedSongInfo mData;

  /**
   * May stay null; the display side receives it as is, alongside the song record.
   */
  @Bindable
  protected Bitmap mCoverArtBitmap;

  /**
   * _localFieldCount is the number of observable fields the base class tracks, and it is passed
   * through unchanged.
   */
  protected ListitemMainCachedsongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cachedsongslistItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cachedsongslistItem = cachedsongslistItem;
  }

  /**
   * An implementation must store the value and request a rebind; assigning the field alone would
   * not update the views.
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
   * With attachToRoot true, LayoutInflater adds the row to root at once; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ListitemMainCachedsongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainCachedsongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemMainCachedsongsBinding>inflateInternal(inflater, R.layout.listitem_main_cachedsongs, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout parameters are applied to the
   * row.
   */
  @NonNull
  public static ListitemMainCachedsongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemMainCachedsongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemMainCachedsongsBinding>inflateInternal(inflater, R.layout.listitem_main_cachedsongs, null, false, component);
  }

  /**
   * Expects a view that was already inflated from this layout and wraps it in a binding.
   */
  public static ListitemMainCachedsongsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ListitemMainCachedsongsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast depends on the view coming from
    // this layout.
    return (ListitemMainCachedsongsBinding)bind(component, view, R.layout.listitem_main_cachedsongs);
  }
}
