/*
 * Declares the row's root LinearLayout and its two bindable variables. The shown Impl subclass
 * stores each variable, sets that variable's dirty bit and schedules a rebind that writes the
 * views.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;

/**
 * Favorite song row: cover art, title, song number and album.
 */
public abstract class ListitemMainFavoritesSongBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listitemMainFavoritesSongBinding;

  @Bindable
  protected FavoriteSongData mData;

  @Bindable
  protected Bitmap mCoverArtBitmap;

  protected ListitemMainFavoritesSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listitemMainFavoritesSongBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set only here. The Impl passes slot 0 of its mapped views, which is the root layout itself.
    this.listitemMainFavoritesSongBinding = listitemMainFavoritesSongBinding;
  }

  public abstract void setData(@Nullable FavoriteSongData data);

  public abstract void setCoverArtBitmap(@Nullable Bitmap coverArtBitmap);
}
