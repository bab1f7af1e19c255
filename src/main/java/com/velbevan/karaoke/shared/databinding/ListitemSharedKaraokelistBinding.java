/*
 * Gives typed access to the listitem_shared_karaokelist layout: a caption text view and the root
 * linear layout, plus two bindable inputs, the item data and an optional cover art bitmap.
 * Instances come from the inflate overloads or from bind on a view already inflated from that
 * layout. Values go in through the abstract setters, whose implementation stores them and
 * schedules a rebind. The getters return the last stored values.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.shared.R;

public abstract class ListitemSharedKaraokelistBinding extends ViewDataBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout karaokelistItem;

  /**
   * Item whose title fills the caption. It is also passed to cover art resolution.
   */
  @Bindable
  protected KaraokeListItemData mData;

  /**
   * May be null. It is handed, together with the data, to the cover art resolver whenever either
   * one changes.
   */
  @Bindable
  protected Bitmap mCoverArtBitmap;

  /**
   * Receives views the subclass has already located. The cover image view is held only by the
   * subclass.
   */
  protected ListitemSharedKaraokelistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView caption, LinearLayout karaokelistItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.karaokelistItem = karaokelistItem;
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

  /**
   * With attachToRoot true the row is added to root. With false, root only supplies layout params.
   */
  @NonNull
  public static ListitemSharedKaraokelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemSharedKaraokelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListitemSharedKaraokelistBinding>inflateInternal(inflater, R.layout.listitem_shared_karaokelist, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row has no container layout params until it is added to one.
   */
  @NonNull
  public static ListitemSharedKaraokelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemSharedKaraokelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemSharedKaraokelistBinding>inflateInternal(inflater, R.layout.listitem_shared_karaokelist, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from listitem_shared_karaokelist, using the default
   * binding component.
   */
  @NonNull
  public static ListitemSharedKaraokelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ListitemSharedKaraokelistBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListitemSharedKaraokelistBinding)bind(component, view, R.layout.listitem_shared_karaokelist);
  }
}
