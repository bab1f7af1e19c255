/*
 * Implements the song row binding: it maps ten views from the layout, keeps the four variables,
 * and on each binding pass writes only the views whose inputs changed. Each setter stores its
 * value, ORs its own bit into mDirtyFlags, notifies the property change and requests a rebind.
 * executeBindings then takes and clears the flags under the object's lock and tests masks built
 * from those bits. Cover art depends on data and coverArtBitmap, the text, badge and icon views
 * depend on songData, and the accessory button depends on the listener, with bit 0x10 forcing
 * every group.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velbevan.karaoke.app.data.DuetType;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.app.design.CoverArtPresenter;
import com.velbevan.karaoke.app.design.DuetTypePresenter;
import com.velbevan.karaoke.player.AvailableAudioTrackFlag;
import com.velbevan.karaoke.shared.BR;

public class ListitemSharedKaraokelistSongBindingImpl extends ListitemSharedKaraokelistSongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // listeners
    private OnClickListenerImpl accessoryClickListenerImpl;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ListitemSharedKaraokelistSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the mapped view array, indexes 0 to 9, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListitemSharedKaraokelistSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array positions are 0 for the row root, 1 to 5 for the unnamed images, 6 for title, 7
        // for album, 8 for song number and 9 for the accessory button.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        this.accessoryButton.setTag(null);
        this.album.setTag(null);
        this.karaokelistItem.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.songnumber.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the views show their null-state values before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x10 bit, which every mask in executeBindings includes (0x11,
                // 0x16, 0x18), so all view groups are rewritten on the next pass.
                mDirtyFlags = 0x10L;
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
        // Dispatches on the BR id, and ids of other variables return false without changing state.
        // The cast throws ClassCastException if a non-null object has the wrong type for the
        // variable.
        boolean variableSet = true;
        if (BR.accessoryClickListener == variableId) {
            setAccessoryClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.data == variableId) {
            setData((com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData) variable);
        }
        else if (BR.coverArtBitmap == variableId) {
            setCoverArtBitmap((android.graphics.Bitmap) variable);
        }
        else if (BR.songData == variableId) {
            setSongData((com.velbevan.karaoke.app.data.karaokelist.SongData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccessoryClickListener(@Nullable View.OnClickListener AccessoryClickListener) {
        this.mAccessoryClickListener = AccessoryClickListener;
        // The lock guards mDirtyFlags because executeBindings reads and clears it under the same
        // monitor, so a bit set around a pass is either seen by it or kept for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable changed, then schedules the pass
        // that applies it.
        notifyPropertyChanged(BR.accessoryClickListener);
        super.requestRebind();
    }
    public void setData(@Nullable com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setCoverArtBitmap(@Nullable android.graphics.Bitmap CoverArtBitmap) {
        this.mCoverArtBitmap = CoverArtBitmap;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.coverArtBitmap);
        super.requestRebind();
    }
    public void setSongData(@Nullable com.velbevan.karaoke.app.data.karaokelist.SongData SongData) {
        this.mSongData = SongData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.songData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset in one locked step, so setters that run during the pass
        // mark work for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass works from one snapshot.
        View.OnClickListener accessoryClickListener = mAccessoryClickListener;
        KaraokeListItemData data = mData;
        Bitmap coverArtBitmap = mCoverArtBitmap;
        SongData songData = mSongData;
        OnClickListenerImpl accessoryClickListenerOnClick = null;
        Drawable coverArtDrawable = null;
        String songDataAlbum = null;
        String songDataTitle = null;
        String songNumberText = null;
        Drawable duetTypeBadgeDrawable = null;
        int duetTypeBadgeVisibility = 0;
        int isDownloadedVisibility = 0;
        int maleGuideVisibility = 0;
        int femaleGuideVisibility = 0;

        // Mask 0x11 is the listener bit plus the full-rebind bit.
        if ((dirtyFlags & 0x11L) != 0) {
            // A null listener leaves accessoryClickListenerOnClick null, which later removes the
            // button's click listener.
            if (accessoryClickListener != null) {
                if (accessoryClickListenerImpl == null) {
                    accessoryClickListenerImpl = new OnClickListenerImpl();
                }
                accessoryClickListenerOnClick = accessoryClickListenerImpl.setValue(accessoryClickListener);
            }
        }
        // Mask 0x16 covers data (0x2), coverArtBitmap (0x4) and full rebind (0x10), the inputs of
        // the cover art. For example, setting only the bitmap gives flags 0x4, and 0x4 & 0x16 is
        // nonzero while 0x4 & 0x18 is zero, so only the cover art is redone.
        if ((dirtyFlags & 0x16L) != 0) {
            coverArtDrawable = CoverArtPresenter.resolveCoverArt(getRoot().getContext(), data, coverArtBitmap);
        }
        // Mask 0x18 covers songData (0x8) and full rebind. When songData is null, the defaults
        // stay: flags 0, a null duet type, not downloaded and null strings.
        if ((dirtyFlags & 0x18L) != 0) {
            int availableAudioTrackFlags = 0;
            DuetType duetType = null;
            String songDataSongNumber = null;
            boolean isDownloaded = false;

            if (songData != null) {
                availableAudioTrackFlags = songData.availableAudioTrackFlags;
                songDataTitle = songData.title;
                duetType = songData.duetType;
                songDataSongNumber = songData.songNumber;
                isDownloaded = songData.isDownloaded;
                songDataAlbum = songData.album;
            }

            // The presenters are still called when the duet type is null, as happens with null
            // songData.
            duetTypeBadgeDrawable = DuetTypePresenter.resolveBadgeDrawable(getRoot().getContext(), duetType);
            boolean duetTypeBadgeVisible = DuetTypePresenter.resolveBadgeVisibility(duetType);
            // Prefixes the number with '#', so a song number of 1234 gives "#1234".
            songNumberText = "#" + songDataSongNumber;
            isDownloadedVisibility = isDownloaded ? View.VISIBLE : View.GONE;
            duetTypeBadgeVisibility = duetTypeBadgeVisible ? View.VISIBLE : View.GONE;
            // guide track icons are shown only when the matching flag is set
            maleGuideVisibility = (AvailableAudioTrackFlag.MALE_WITH_GUIDE & availableAudioTrackFlags) != 0 ? View.VISIBLE : View.GONE;
            // Same test as the male icon, for the female bit, so with flags 0 both icons are GONE.
            femaleGuideVisibility = (availableAudioTrackFlags & AvailableAudioTrackFlag.FEMALE_WITH_GUIDE) != 0 ? View.VISIBLE : View.GONE;
        }
        // View writes come after all values are computed and use the same masks as the
        // computations, so a view is touched only when its inputs were recomputed.
        if ((dirtyFlags & 0x11L) != 0) {
            this.accessoryButton.setOnClickListener(accessoryClickListenerOnClick);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.album, songDataAlbum);
            this.mboundView2.setVisibility(isDownloadedVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, duetTypeBadgeDrawable);
            this.mboundView3.setVisibility(duetTypeBadgeVisibility);
            this.mboundView4.setVisibility(maleGuideVisibility);
            this.mboundView5.setVisibility(femaleGuideVisibility);
            TextViewBindingAdapter.setText(this.songnumber, songNumberText);
            TextViewBindingAdapter.setText(this.title, songDataTitle);
        }
        // Cover art is applied on its own mask, apart from the songData group.
        if ((dirtyFlags & 0x16L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, coverArtDrawable);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The wrapped listener that each click is forwarded to.
         */
        private View.OnClickListener value;

        /**
         * Stores the listener and returns this wrapper, or null when given null, so the caller can
         * pass the result straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The binding installs this wrapper only when setValue returned non-null, so value is
            // set whenever a click arrives through it.
            this.value.onClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): accessoryClickListener
        flag 1 (0x2L): data
        flag 2 (0x4L): coverArtBitmap
        flag 3 (0x8L): songData
        flag 4 (0x10L): null
    flag mapping end*/
}
