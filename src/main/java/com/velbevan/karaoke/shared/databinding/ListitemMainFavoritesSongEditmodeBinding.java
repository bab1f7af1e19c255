/*
 * Has the same shape as the plain favorite row binding, plus a public checkbox field. The Impl
 * subclass fills both view fields from mapped slots and applies data and the cover art bitmap to
 * its views when the bindings execute.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;

import llc.dalistudio.extensions.android.widget.CheckableLinearLayout;

/**
 * Edit-mode favorite song row: as the plain row, in a checkable root with a checkbox.
 */
public abstract class ListitemMainFavoritesSongEditmodeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CheckableLinearLayout listitemMainFavoritesSongBinding;

  @Bindable
  protected FavoriteSongData mData;

  @Bindable
  protected Bitmap mCoverArtBitmap;

  protected ListitemMainFavoritesSongEditmodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox,
      CheckableLinearLayout listitemMainFavoritesSongBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    // The shown Impl passes slot 5, the view that is found by the checkbox id rather than by a
    // binding tag.
    this.checkbox = checkbox;
    this.listitemMainFavoritesSongBinding = listitemMainFavoritesSongBinding;
  }

  public abstract void setData(@Nullable FavoriteSongData data);

  public abstract void setCoverArtBitmap(@Nullable Bitmap coverArtBitmap);
}
