/*
 * Binds a favorite song to an edit-mode row: the row shows the same cover art, number, title and
 * album texts, inside a checkable root with a checkbox. setData and setCoverArtBitmap store a
 * value, set a dirty bit and request a rebind. executeBindings takes and clears the bits under the
 * lock. It then redraws the art on any change and the texts only when the data changed or a full
 * rebind was asked for. The root and checkbox go to the superclass; the other four views are held
 * here.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;

public class ListitemMainFavoritesSongEditmodeBindingImpl extends ListitemMainFavoritesSongEditmodeBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The checkbox is the one view found by its id, and it lands in slot 5.
    sViewsWithIds.put(com.velbevan.karaoke.shared.R.id.checkbox, 5);
  }
  // views
  @NonNull
  private final android.widget.ImageView coverArtView;
  @NonNull
  private final android.widget.TextView titleView;
  @NonNull
  private final android.widget.TextView numberView;
  @NonNull
  private final android.widget.TextView albumView;

  public ListitemMainFavoritesSongEditmodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root, 1 the cover art, 2 the title, 3 the number, 4 the album by binding
    // tag, and 5 the checkbox by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ListitemMainFavoritesSongEditmodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass gets the checkbox from slot 5 and the checkable root from slot 0.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[5]
        , (llc.dalistudio.extensions.android.widget.CheckableLinearLayout) bindings[0]
        );
    // Clears the lookup tags of the root and of each bound view once it has been placed in its
    // slot.
    this.listitemMainFavoritesSongBinding.setTag(null);
    this.coverArtView = (android.widget.ImageView) bindings[1];
    this.coverArtView.setTag(null);
    this.titleView = (android.widget.TextView) bindings[2];
    this.titleView.setTag(null);
    this.numberView = (android.widget.TextView) bindings[3];
    this.numberView.setTag(null);
    this.albumView = (android.widget.TextView) bindings[4];
    this.albumView.setTag(null);
    // Stores this binding as the root's tag, then sets the full-rebind bit so the first pass fills
    // every view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 replaces whatever bits were set, since it already stands for both variables.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero flags mean a change is still waiting for executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only data and coverArtBitmap are accepted; any other BR id returns false.
    if (BR.data == variableId) {
      setData((com.velbevan.karaoke.app.data.favorites.FavoriteSongData) variable);
    }
    else if (BR.coverArtBitmap == variableId) {
      setCoverArtBitmap((android.graphics.Bitmap) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setData(@Nullable com.velbevan.karaoke.app.data.favorites.FavoriteSongData Data) {
    this.mData = Data;
    // The bit is set under the lock, so it cannot be lost while executeBindings is clearing the
    // flags.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  public void setCoverArtBitmap(@Nullable android.graphics.Bitmap CoverArtBitmap) {
    this.mCoverArtBitmap = CoverArtBitmap;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.coverArtBitmap);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step leaves any later setter's bit for the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.velbevan.karaoke.app.data.favorites.FavoriteSongData data = mData;
    java.lang.String dataNumberText = null;
    java.lang.String dataSongTitle = null;
    java.lang.String dataSongAlbum = null;
    android.graphics.Bitmap coverArtBitmap = mCoverArtBitmap;
    android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxDataCoverArtPresenterResolveCoverArtGetRootGetContextDataCoverArtBitmap = null;

    // Any of the three bits recomputes everything here, because the cover art depends on both the
    // data and the bitmap.
    if ((dirtyFlags & 0x7L) != 0) {



                    // read data != null
        boolean dataJavaLangObjectNull = false;
        // read data.songNumber
        java.lang.String dataSongNumber = null;
        // read data.title
        java.lang.String dataSongTitle_ = null;
        // read data.album
        java.lang.String dataSongAlbum_ = null;
        java.lang.String nullSongNumberText = null;


        // With null data the number, title and album all stay null before the texts are built.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {


          dataSongNumber = data.songNumber;
          dataSongTitle_ = data.title;
          dataSongAlbum_ = data.album;
        }

        // The number shown is the song number after a hash sign, so "7" becomes "#7".
        nullSongNumberText = ("#") + (dataSongNumber);
        // Resolves the drawable from the root's context together with the data and the bitmap.
        androidxDatabindingViewDataBindingSafeUnboxDataCoverArtPresenterResolveCoverArtGetRootGetContextDataCoverArtBitmap = com.velbevan.karaoke.app.design.CoverArtPresenter.resolveCoverArt(getRoot().getContext(), data, coverArtBitmap);

        dataSongTitle = dataSongTitle_;
        dataSongAlbum = dataSongAlbum_;
        dataNumberText = nullSongNumberText;
    }
    if ((dirtyFlags & 0x7L) != 0) {

          androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.coverArtView, androidxDatabindingViewDataBindingSafeUnboxDataCoverArtPresenterResolveCoverArtGetRootGetContextDataCoverArtBitmap);
    }
    // 0x5 is data or a full rebind. For example, a data change sets 0x1, and 0x1 & 0x5 is nonzero,
    // so all three texts are set again.
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataSongTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberView, dataNumberText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumView, dataSongAlbum);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
