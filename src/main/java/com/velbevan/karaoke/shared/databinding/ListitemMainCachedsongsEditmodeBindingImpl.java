/*
 * Fills in an edit-mode cached-song row: the constructor maps six views, hands five to the parent
 * class and keeps the cover image itself. The setters store the value, mark a dirty bit (0x1 for
 * the song, 0x2 for the bitmap), notify listeners and request a rebind. executeBindings takes and
 * clears the bits under a lock and rewrites only the affected views. The three texts follow the
 * song only; the cover image follows both the song and the bitmap.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class ListitemMainCachedsongsEditmodeBindingImpl extends ListitemMainCachedsongsEditmodeBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The checkbox has no bound expression, so it is found by its id and stored in slot 5; the
    // other views are found by binding tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.checkbox, 5);
  }
  // views
  @NonNull
  private final android.widget.ImageView coverArtView;

  public ListitemMainCachedsongsEditmodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 root, 1 cover image, 2 title, 3 number, 4 album, 5 checkbox.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ListitemMainCachedsongsEditmodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match the parent constructor (album, root, checkbox, number, title),
    // not the slot order.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (llc.dalistudio.extensions.android.widget.CheckableFrameLayout) bindings[0]
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the mapping tags on the tag-located views; the checkbox was found by id and is left
    // alone.
    this.album.setTag(null);
    this.cachedsongslistItem.setTag(null);
    this.coverArtView = (android.widget.ImageView) bindings[1];
    this.coverArtView.setTag(null);
    this.number.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Starts from a full invalidation so the first pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses the 0x4 bit, which is in both update masks, so every view is rewritten.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Unknown variable ids return false and change nothing.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.data == variableId) {
      setData((com.velbevan.karaoke.app.data.cache.CachedSongInfo) variable);
    }
    else if (BR.coverArtBitmap == variableId) {
      setCoverArtBitmap((android.graphics.Bitmap) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setData(@Nullable com.velbevan.karaoke.app.data.cache.CachedSongInfo Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    // Defers the view update to executeBindings instead of running it here.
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
    // There are no observable fields (count 0), so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // A setter that runs after this swap sets its bit for the next pass, so the change is not
      // dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.velbevan.karaoke.app.data.cache.CachedSongInfo data = mData;
    java.lang.String dataNumberText = null;
    java.lang.String dataSongAlbum = null;
    java.lang.String dataSongTitle = null;
    android.graphics.Bitmap coverArtBitmap = mCoverArtBitmap;
    android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxDataCoverArtPresenterResolveCoverArtGetRootGetContextDataCoverArtBitmap = null;

    // 0x7: song, bitmap or full invalidation; any of them means the values are worked out again.
    if ((dirtyFlags & 0x7L) != 0) {



                    // read data != null
        boolean dataJavaLangObjectNull = false;
        // read data.songNumber
        java.lang.String dataSongNumber = null;
        // read data.songAlbum
        java.lang.String dataSongAlbum_ = null;
        java.lang.String nullSongNumberText = null;
        // read data.songTitle
        java.lang.String dataSongTitle_ = null;


        dataJavaLangObjectNull = (data) != (null);
        // A null song leaves album, number and title null.
        if (dataJavaLangObjectNull) {


          dataSongNumber = data.songNumber;
          dataSongAlbum_ = data.songAlbum;
          dataSongTitle_ = data.songTitle;
        }

        // A song number of "7" becomes "#7"; a missing song or number gives "#null" through Java
        // concatenation.
        nullSongNumberText = ("#") + (dataSongNumber);
        // Recomputed whenever the song or the bitmap changes, because both are passed in.
        androidxDatabindingViewDataBindingSafeUnboxDataCoverArtPresenterResolveCoverArtGetRootGetContextDataCoverArtBitmap = com.velbevan.karaoke.app.design.CoverArtPresenter.resolveCoverArt(getRoot().getContext(), data, coverArtBitmap);

        dataNumberText = nullSongNumberText;
        dataSongAlbum = dataSongAlbum_;
        dataSongTitle = dataSongTitle_;
    }
    // 0x5 leaves out the bitmap bit: a bitmap-only update (0x2 & 0x5 = 0) leaves the texts as they
    // are.
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.album, dataSongAlbum);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, dataNumberText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataSongTitle);
    }
    if ((dirtyFlags & 0x7L) != 0) {

          androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.coverArtView, androidxDatabindingViewDataBindingSafeUnboxDataCoverArtPresenterResolveCoverArtGetRootGetContextDataCoverArtBitmap);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
