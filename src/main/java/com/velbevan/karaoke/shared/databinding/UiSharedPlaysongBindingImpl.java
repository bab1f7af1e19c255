/*
 * Turns the eight play-song variables into text, an image, visibility and an enabled state on the
 * ui_shared_playsong views. Each setter stores its value, sets its own bit from 0x1 to 0x80 in
 * mDirtyFlags, notifies the property and requests a rebind. executeBindings takes and clears those
 * bits under the lock and recomputes only the expression groups whose mask matches. Every mask
 * includes 0x100, the bit that invalidateAll sets, so one invalidation recomputes everything.
 * Higher bits are set only on the local copy to record which branch each condition took; two of
 * them guard the lazy checks cacheState == null and cacheState == DISABLED.
 */
package com.velbevan.karaoke.shared.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.velbevan.karaoke.app.data.cache.CacheState;
import com.velbevan.karaoke.app.design.CoverArtPresenter;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongModel;
import com.velbevan.karaoke.player.AvailableAudioTrackFlag;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class UiSharedPlaysongBindingImpl extends UiSharedPlaysongBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five id-only views go to slots 17 to 21, after the tagged views in slots 0 to 16. No
        // expression below writes to them; they are only exposed as superclass fields.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.working_screen, 17);
        sViewsWithIds.put(R.id.button_recording_tips, 18);
        sViewsWithIds.put(R.id.button_settings, 19);
        sViewsWithIds.put(R.id.button_shorten_song_help, 20);
        sViewsWithIds.put(R.id.play_buttons, 21);
    }
    // views
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Each mboundViewN holds the tagged view in bindings slot N. These views are used only here,
     * for example slot 13 for the card visibility and slots 3 and 4 for the title and album text.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final CardView mboundView13;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final CardView mboundView6;
    @NonNull
    private final CardView mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final TextView mboundView9;

    public UiSharedPlaysongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover indexes 0 to 21, matching the highest id-mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private UiSharedPlaysongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is registered, so onFieldChange never has a change
        // to handle. Slot 14 is addToCacheButton, slot 12 the shorten switch, slots 15 and 16 the
        // update and remove buttons, and slot 0 the root.
        super(bindingComponent, root, 0
            , (Button) bindings[14]
            , (Button) bindings[18]
            , (Button) bindings[19]
            , (AppCompatImageButton) bindings[20]
            , (FlexboxLayout) bindings[21]
            , (Button) bindings[16]
            , (SwitchCompat) bindings[12]
            , (LinearLayout) bindings[0]
            , (Button) bindings[15]
            , (ScrollView) bindings[17]
            );
        // Each tagged view has its tag cleared once it has been located. The views in slots 17 to
        // 21 were found by id and are left as they are.
        this.addToCacheButton.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (CardView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (CardView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.removeFromCacheButton.setTag(null);
        this.switchShortenSong.setTag(null);
        this.uiSharedPlaysongBinding.setTag(null);
        this.updateCacheButton.setTag(null);
        setRootTag(root);
        // The first executeBindings then computes every group, because 0x100 is part of each mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs any pending variable bits; nothing is lost, because
                // 0x100 alone selects every group.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit counts, whether a single variable bit or the full-invalidation bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a BR id to the matching typed setter. A value of the wrong type throws
     * ClassCastException at the cast. Because the (int) cast unboxes, a null availableAudioTracks
     * throws NullPointerException. Unknown ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.recordingAvailability == variableId) {
            setRecordingAvailability((PlaySongModel.RecordingAvailability) variable);
        }
        else if (BR.songAlbum == variableId) {
            setSongAlbum((String) variable);
        }
        else if (BR.songTitle == variableId) {
            setSongTitle((String) variable);
        }
        else if (BR.availableAudioTracks == variableId) {
            setAvailableAudioTracks((int) variable);
        }
        else if (BR.isSongShortable == variableId) {
            setIsSongShortable((Boolean) variable);
        }
        else if (BR.cacheState == variableId) {
            setCacheState((CacheState) variable);
        }
        else if (BR.coverArtBitmap == variableId) {
            setCoverArtBitmap((Bitmap) variable);
        }
        else if (BR.isSongPlayable == variableId) {
            setIsSongPlayable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters do not compare against the old value, so setting the same value again still
     * marks the group dirty and schedules a rebind.
     */
    public void setRecordingAvailability(@Nullable PlaySongModel.RecordingAvailability RecordingAvailability) {
        this.mRecordingAvailability = RecordingAvailability;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recordingAvailability);
        super.requestRebind();
    }
    public void setSongAlbum(@Nullable String SongAlbum) {
        this.mSongAlbum = SongAlbum;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.songAlbum);
        super.requestRebind();
    }
    public void setSongTitle(@Nullable String SongTitle) {
        this.mSongTitle = SongTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.songTitle);
        super.requestRebind();
    }
    public void setAvailableAudioTracks(int AvailableAudioTracks) {
        this.mAvailableAudioTracks = AvailableAudioTracks;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.availableAudioTracks);
        super.requestRebind();
    }
    public void setIsSongShortable(@Nullable Boolean IsSongShortable) {
        this.mIsSongShortable = IsSongShortable;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSongShortable);
        super.requestRebind();
    }
    public void setCacheState(@Nullable CacheState CacheState) {
        this.mCacheState = CacheState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.cacheState);
        super.requestRebind();
    }
    public void setCoverArtBitmap(@Nullable Bitmap CoverArtBitmap) {
        this.mCoverArtBitmap = CoverArtBitmap;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.coverArtBitmap);
        super.requestRebind();
    }
    public void setIsSongPlayable(@Nullable Boolean IsSongPlayable) {
        this.mIsSongPlayable = IsSongPlayable;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isSongPlayable);
        super.requestRebind();
    }

    /**
     * Taking and clearing the flags in one locked step means a setter that runs during this pass
     * sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass uses a consistent set of
        // values even if a setter changes a field partway through.
        PlaySongModel.RecordingAvailability recordingAvailability = mRecordingAvailability;
        String songAlbum = mSongAlbum;
        String songTitle = mSongTitle;
        int availableAudioTracks = mAvailableAudioTracks;
        Boolean isSongShortable = mIsSongShortable;
        CacheState cacheState = mCacheState;
        Bitmap _mCoverArtBitmap = mCoverArtBitmap;
        Boolean isSongPlayable = mIsSongPlayable;
        // These defaults matter only for skipped groups; the apply block for such a group is
        // skipped as well, so the defaults are never written to a view.
        boolean recordingAvailabilityDISABLED = false;
        boolean recordingAvailabilityAVAILABLE = false;
        boolean recordingAvailabilityPRE_KIT_KAT = false;
        int recordingAvailabilityDISABLEDViewVISIBLEViewGONE = 0;
        int recordingAvailabilityPRE_KIT_KATViewVISIBLEViewGONE = 0;
        int recordingAvailabilityAVAILABLEViewVISIBLEViewGONE = 0;
        boolean availableAudioTracksHasGuideTrack = false;
        int availableAudioTracksHasGuideTrackViewVISIBLEViewGONE = 0;
        boolean isSongShortable1 = false;
        int isSongShortable1ViewVISIBLEViewGONE = 0;
        boolean cacheStateUPDATED = false;
        boolean cacheStateCACHED = false;
        boolean cacheStateNOT_CACHED = false;
        int cacheStateNOT_CACHEDViewVISIBLEViewGONE = 0;
        int cacheStateUPDATEDViewVISIBLEViewGONE = 0;
        boolean cacheStateCACHEDCacheStateUPDATED = false;
        int cacheStateCACHEDCacheStateUPDATEDViewVISIBLEViewGONE = 0;
        Drawable coverArtDrawable = null;
        boolean isSongPlayable1 = false;
        boolean notIsSongPlayable1 = false;
        int isSongPlayable1ViewGONEViewVISIBLE = 0;
        int isSongPlayable1ViewVISIBLEViewGONE = 0;
        boolean cacheStateNull = false;
        boolean notIsSongPlayable1CacheStateNull = false;
        boolean cacheStateDISABLED = false;
        boolean hidePlayableCard = false;
        int hidePlayableCardViewGONEViewVISIBLE = 0;

        // 0x101 is the recordingAvailability bit or full invalidation. A null value makes all
        // three comparisons false, so views 8, 9 and 10 all become GONE.
        if ((dirtyFlags & 0x101L) != 0) {


            // read recordingAvailability == PlaySongModel.RecordingAvailability.DISABLED
            recordingAvailabilityDISABLED = (recordingAvailability) == (PlaySongModel.RecordingAvailability.DISABLED);
            // read recordingAvailability == PlaySongModel.RecordingAvailability.AVAILABLE
            recordingAvailabilityAVAILABLE = (recordingAvailability) == (PlaySongModel.RecordingAvailability.AVAILABLE);
            // read recordingAvailability == PlaySongModel.RecordingAvailability.PRE_KIT_KAT
            recordingAvailabilityPRE_KIT_KAT = (recordingAvailability) == (PlaySongModel.RecordingAvailability.PRE_KIT_KAT);
            // These branch bits exist only on the local copy, and nothing later in this method
            // tests them.
            if((dirtyFlags & 0x101L) != 0) {
                if(recordingAvailabilityDISABLED) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            if((dirtyFlags & 0x101L) != 0) {
                if(recordingAvailabilityAVAILABLE) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x101L) != 0) {
                if(recordingAvailabilityPRE_KIT_KAT) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read recordingAvailability == PlaySongModel.RecordingAvailability.DISABLED ? View.VISIBLE : View.GONE
                recordingAvailabilityDISABLEDViewVISIBLEViewGONE = recordingAvailabilityDISABLED ? View.VISIBLE : View.GONE;
                // read recordingAvailability == PlaySongModel.RecordingAvailability.AVAILABLE ? View.VISIBLE : View.GONE
                recordingAvailabilityAVAILABLEViewVISIBLEViewGONE = recordingAvailabilityAVAILABLE ? View.VISIBLE : View.GONE;
                // read recordingAvailability == PlaySongModel.RecordingAvailability.PRE_KIT_KAT ? View.VISIBLE : View.GONE
                recordingAvailabilityPRE_KIT_KATViewVISIBLEViewGONE = recordingAvailabilityPRE_KIT_KAT ? View.VISIBLE : View.GONE;
        }
        // The bitwise AND is nonzero if either guide flag is present in availableAudioTracks. The
        // unset default of 0 gives false, so view 5 becomes GONE.
        if ((dirtyFlags & 0x108L) != 0) {


            // read availableAudioTracks & (AvailableAudioTrackFlag.FEMALE_WITH_GUIDE | AvailableAudioTrackFlag.MALE_WITH_GUIDE)
            availableAudioTracksHasGuideTrack = (availableAudioTracks & (AvailableAudioTrackFlag.FEMALE_WITH_GUIDE | AvailableAudioTrackFlag.MALE_WITH_GUIDE)) != 0;
            if((dirtyFlags & 0x108L) != 0) {
                if(availableAudioTracksHasGuideTrack) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read availableAudioTracks & (AvailableAudioTrackFlag.FEMALE_WITH_GUIDE | AvailableAudioTrackFlag.MALE_WITH_GUIDE) ? View.VISIBLE : View.GONE
                availableAudioTracksHasGuideTrackViewVISIBLEViewGONE = availableAudioTracksHasGuideTrack ? View.VISIBLE : View.GONE;
        }
        // safeUnbox turns a null isSongShortable into false, which hides view 11 and, further
        // down, disables the shorten switch.
        if ((dirtyFlags & 0x110L) != 0) {


            // read isSongShortable.getValue()
            isSongShortable1 = ViewDataBinding.safeUnbox(isSongShortable);
            if((dirtyFlags & 0x110L) != 0) {
                if(isSongShortable1) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }


                // read isSongShortable.getValue() ? View.VISIBLE : View.GONE
                isSongShortable1ViewVISIBLEViewGONE = isSongShortable1 ? View.VISIBLE : View.GONE;
        }
        // Three separate equality tests. A null cacheState fails all of them, so the add and
        // update buttons become GONE, and the remove button does too once the combined test below
        // runs.
        if ((dirtyFlags & 0x120L) != 0) {



                // read cacheState == CacheState.UPDATED
                cacheStateUPDATED = (cacheState) == (CacheState.UPDATED);
                // read cacheState == CacheState.CACHED
                cacheStateCACHED = (cacheState) == (CacheState.CACHED);
                // read cacheState == CacheState.NOT_CACHED
                cacheStateNOT_CACHED = (cacheState) == (CacheState.NOT_CACHED);
            if((dirtyFlags & 0x120L) != 0) {
                if(cacheStateUPDATED) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x120L) != 0) {
                if(cacheStateCACHED) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if((dirtyFlags & 0x120L) != 0) {
                if(cacheStateNOT_CACHED) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }


                // read cacheState == CacheState.NOT_CACHED ? View.VISIBLE : View.GONE
                cacheStateNOT_CACHEDViewVISIBLEViewGONE = cacheStateNOT_CACHED ? View.VISIBLE : View.GONE;
                // read cacheState == CacheState.UPDATED ? View.VISIBLE : View.GONE
                cacheStateUPDATEDViewVISIBLEViewGONE = cacheStateUPDATED ? View.VISIBLE : View.GONE;
        }
        // Runs even when the bitmap is null; whatever drawable CoverArtPresenter returns for the
        // root's context is set on view 2.
        if ((dirtyFlags & 0x140L) != 0) {

                // read CoverArtPresenter.resolveSongCoverArt(context, coverArtBitmap)
                coverArtDrawable = CoverArtPresenter.resolveSongCoverArt(getRoot().getContext(), _mCoverArtBitmap);
        }
        // The mask 0x1a0 covers both isSongPlayable and cacheState, because the card-hiding result
        // depends on both; a cacheState change alone still recomputes isSongPlayable1.
        if ((dirtyFlags & 0x1a0L) != 0) {


            // read isSongPlayable.getValue()
            isSongPlayable1 = ViewDataBinding.safeUnbox(isSongPlayable);
            // Narrower than the enclosing mask, because the two card visibilities below depend
            // only on isSongPlayable.
            if((dirtyFlags & 0x180L) != 0) {
                if(isSongPlayable1) {
                        dirtyFlags |= 0x104000L;
                }
                else {
                        dirtyFlags |= 0x82000L;
                }
            }


                // read !isSongPlayable.getValue()
                notIsSongPlayable1 = !isSongPlayable1;
            // A playable song sets 0x200000, which enables the cacheState == null read. A
            // non-playable song sets 0x400000 and skips that read, leaving cacheStateNull false;
            // this is harmless because the OR below is already true.
            if((dirtyFlags & 0x1a0L) != 0) {
                if(notIsSongPlayable1) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            // The two opposite visibilities: a playable song shows view 7 and hides view 6; a
            // non-playable or null value does the reverse.
            if((dirtyFlags & 0x180L) != 0) {

                // read isSongPlayable.getValue() ? View.GONE : View.VISIBLE
                isSongPlayable1ViewGONEViewVISIBLE = isSongPlayable1 ? View.GONE : View.VISIBLE;
                // read isSongPlayable.getValue() ? View.VISIBLE : View.GONE
                isSongPlayable1ViewVISIBLEViewGONE = isSongPlayable1 ? View.VISIBLE : View.GONE;
            }
        }
        // cacheState == null is only read while the song is playable
        if ((dirtyFlags & 0x200000L) != 0) {

                // read cacheState == null
                cacheStateNull = (cacheState) == (null);
        }
        // Combined separately from the 0x120 block above. For example, UPDATED makes the add
        // button GONE and both the remove and update buttons VISIBLE, while CACHED shows only the
        // remove button.
        if ((dirtyFlags & 0x120L) != 0) {

                // read cacheState == CacheState.CACHED || cacheState == CacheState.UPDATED
                cacheStateCACHEDCacheStateUPDATED = cacheStateCACHED || cacheStateUPDATED;
            if((dirtyFlags & 0x120L) != 0) {
                if(cacheStateCACHEDCacheStateUPDATED) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read cacheState == CacheState.CACHED || cacheState == CacheState.UPDATED ? View.VISIBLE : View.GONE
                cacheStateCACHEDCacheStateUPDATEDViewVISIBLEViewGONE = cacheStateCACHEDCacheStateUPDATED ? View.VISIBLE : View.GONE;
        }
        // Mirrors the short-circuit OR of the binding expression, using the lazily read
        // cacheStateNull.
        if ((dirtyFlags & 0x1a0L) != 0) {

                // read !isSongPlayable.getValue() || cacheState == null
                notIsSongPlayable1CacheStateNull = notIsSongPlayable1 || cacheStateNull;
            // 0x800000 is set only when the song is playable and cacheState is not null, which is
            // the only case in which the DISABLED comparison is evaluated.
            if((dirtyFlags & 0x1a0L) != 0) {
                if(notIsSongPlayable1CacheStateNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
        // cacheState == CacheState.DISABLED is only read when the song is playable and cached state is known
        if ((dirtyFlags & 0x800000L) != 0) {

                // read cacheState == CacheState.DISABLED
                cacheStateDISABLED = (cacheState) == (CacheState.DISABLED);
        }
        // Worked cases: playable with CACHED gives null false, then 0x800000, DISABLED false, so
        // the card is VISIBLE. Playable with DISABLED gives GONE. Playable with null cacheState
        // gives GONE. Not playable gives GONE whatever cacheState is.
        if ((dirtyFlags & 0x1a0L) != 0) {

                // read !isSongPlayable.getValue() || cacheState == null || cacheState == CacheState.DISABLED
                hidePlayableCard = notIsSongPlayable1CacheStateNull || cacheStateDISABLED;
            if((dirtyFlags & 0x1a0L) != 0) {
                if(hidePlayableCard) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

                // read !isSongPlayable.getValue() || cacheState == null || cacheState == CacheState.DISABLED ? View.GONE : View.VISIBLE
                hidePlayableCardViewGONEViewVISIBLE = hidePlayableCard ? View.GONE : View.VISIBLE;
        }

        // The apply phase only touches views whose group was recomputed; views in unchanged groups
        // keep their current state.
        if ((dirtyFlags & 0x120L) != 0) {

            this.addToCacheButton.setVisibility(cacheStateNOT_CACHEDViewVISIBLEViewGONE);
            this.removeFromCacheButton.setVisibility(cacheStateCACHEDCacheStateUPDATEDViewVISIBLEViewGONE);
            this.updateCacheButton.setVisibility(cacheStateUPDATEDViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            this.mboundView10.setVisibility(recordingAvailabilityPRE_KIT_KATViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(recordingAvailabilityAVAILABLEViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(recordingAvailabilityDISABLEDViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.mboundView11.setVisibility(isSongShortable1ViewVISIBLEViewGONE);
            // Unboxes again from the raw field, so a null value leaves the switch disabled.
            this.switchShortenSong.setEnabled(ViewDataBinding.safeUnbox(isSongShortable));
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Card 13 is shown only when the song is playable and its cache state is known and not
            // DISABLED.
            this.mboundView13.setVisibility(hidePlayableCardViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // The drawable comes from the resolver above, so a null bitmap gets whatever drawable
            // CoverArtPresenter resolves for it rather than a direct null.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, coverArtDrawable);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // Triggered by the songTitle bit 0x4 or full invalidation; a null title is passed to
            // the adapter as given.
            TextViewBindingAdapter.setText(this.mboundView3, songTitle);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            // Triggered by the songAlbum bit 0x2 or full invalidation.
            TextViewBindingAdapter.setText(this.mboundView4, songAlbum);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.mboundView5.setVisibility(availableAudioTracksHasGuideTrackViewVISIBLEViewGONE);
        }
        // 0x180 alone, so a cacheState change does not touch these two cards.
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView6.setVisibility(isSongPlayable1ViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(isSongPlayable1ViewVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
