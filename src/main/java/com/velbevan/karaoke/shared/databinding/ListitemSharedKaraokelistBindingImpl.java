/*
 * Binds one karaoke list row. The caption shows the data's title, and the single image view shows
 * a drawable that CoverArtPresenter.resolveCoverArt picks from the context, the data and the
 * optional bitmap. Each setter stores its value, sets bit 0x1 (data) or 0x2 (bitmap) in
 * mDirtyFlags under the lock and requests a rebind. executeBindings takes and clears the bits in
 * one step and updates only the views those bits affect, with 0x4 marking a full refresh.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;

public class ListitemSharedKaraokelistBindingImpl extends ListitemSharedKaraokelistBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no views found only by id, so all three views are found
        // through binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ListitemSharedKaraokelistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root layout, 1 the cover image and 2 the caption.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListitemSharedKaraokelistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.caption.setTag(null);
        this.karaokelistItem.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, so the first pass fills both the caption and the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData) variable);
        }
        else if (BR.coverArtBitmap == variableId) {
            setCoverArtBitmap((android.graphics.Bitmap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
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
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter that runs during this
            // pass marks a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData data = mData;
        android.graphics.Bitmap coverArtBitmap = mCoverArtBitmap;
        java.lang.String dataTitle = null;
        android.graphics.drawable.Drawable coverArtSrcflags = null;

        // Cover art depends on both inputs. A new bitmap alone (flags 0x2) therefore resolves the
        // drawable again without touching the caption.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read CoverArtPresenter.resolveCoverArt(getRoot().getContext(), data, coverArtBitmap)
                    coverArtSrcflags = com.velbevan.karaoke.app.design.CoverArtPresenter.resolveCoverArt(getRoot().getContext(), data, coverArtBitmap);
        }
        if ((dirtyFlags & 0x5L) != 0) {



                // Null data leaves the caption text null.
                if (data != null) {
                    // read data.title
                    dataTitle = data.title;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, dataTitle);
        }
        // Runs on any change, and always applies the drawable that was just resolved.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, coverArtSrcflags);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: data
        0x2L: coverArtBitmap
        0x4L: all bindings invalidated
    flag mapping end*/
}
