/*
 * Binds one main-recordings row: it locates the row's views and five included description-item
 * bindings when constructed, then turns the stored RecordingInfo and voting flag into texts and
 * visibilities in executeBindings. Each setter stores its value, ORs a bit into mDirtyFlags under
 * the object lock and requests a rebind. executeBindings takes and clears those bits in one step
 * and uses them to decide which views to update. Bits 0x1, 0x2 and 0x4 come from the setters and
 * invalidateAll. Higher bits live only in the local copy during one pass and record which side of
 * each null check was taken. Lifecycle owner, invalidation and pending checks are passed on to the
 * five includes so they stay in step with the row.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

public class ListitemMainRecordingsBindingImpl extends ListitemMainRecordingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 5, the inner linear layout, holds five includes of the same description-item
        // layout, stored in binding slots 6 to 10. 13 is the total number of slots.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(5, 
            new String[] {"widget_main_recordings_listitem_description_item", "widget_main_recordings_listitem_description_item", "widget_main_recordings_listitem_description_item", "widget_main_recordings_listitem_description_item", "widget_main_recordings_listitem_description_item"},
            new int[] {6, 7, 8, 9, 10},
            new int[] {R.layout.widget_main_recordings_listitem_description_item, R.layout.widget_main_recordings_listitem_description_item, R.layout.widget_main_recordings_listitem_description_item, R.layout.widget_main_recordings_listitem_description_item, R.layout.widget_main_recordings_listitem_description_item});
        // These two views are found by id rather than by binding tag: thumbnail goes in slot 11
        // and preloader in slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 11);
        sViewsWithIds.put(R.id.preloader, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Shows the like count as text. Its container mboundView1 controls whether it is visible.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Wraps the duration text and is GONE whenever info has no duration.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Parent of the five included description items.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    // included layouts
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding mboundView51;
    /**
     * Together with mboundView51, these includes show, in order, song title, album, user name,
     * formatted date and view count, each with its own template string.
     */
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding mboundView52;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding mboundView53;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding mboundView54;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding mboundView55;

    /**
     * mapBindings walks the inflated tree and fills a 13-slot array: slot 0 is the root, 1 to 5
     * are tagged views, 6 to 10 the included bindings, and 11 and 12 the views found by id.
     */
    public ListitemMainRecordingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ListitemMainRecordingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers no observable fields. Slot 0, the root, becomes recordingsListitemBinding.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the lookup tag that was placed on the view. The same is done for every tagged
        // view below.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding) bindings[6];
        // Links the included binding to this one as its container. Each include below gets the
        // same treatment.
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding) bindings[7];
        setContainedBinding(this.mboundView52);
        this.mboundView53 = (com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding) bindings[8];
        setContainedBinding(this.mboundView53);
        this.mboundView54 = (com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding) bindings[9];
        setContainedBinding(this.mboundView54);
        this.mboundView55 = (com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBinding) bindings[10];
        setContainedBinding(this.mboundView55);
        this.recordingsListitemBinding.setTag(null);
        // Tags the root with this binding, so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x4, so the first pass sets every view and
        // every template.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone makes every block guarded by 0x5, 0x7 or 0x4
                // run.
                mDirtyFlags = 0x4L;
        }
        // Each include keeps its own dirty bits, so each one is invalidated separately.
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        mboundView53.invalidateAll();
        mboundView54.invalidateAll();
        mboundView55.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending if this binding or any include has unapplied changes. The lock
            // guards only this object's flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        if (mboundView53.hasPendingBindings()) {
            return true;
        }
        if (mboundView54.hasPendingBindings()) {
            return true;
        }
        if (mboundView55.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.velbevan.karaoke.app.data.recordings.RecordingInfo) variable);
        }
        else if (BR.isVotingAvailable == variableId) {
            // Unboxes the Object, so passing null for this id throws NullPointerException.
            setIsVotingAvailable((boolean) variable);
        }
        else {
            // Unknown ids leave everything unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.velbevan.karaoke.app.data.recordings.RecordingInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute every value read from info, including the
            // like-count text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    @Override
    public void setIsVotingAvailable(boolean IsVotingAvailable) {
        this.mIsVotingAvailable = IsVotingAvailable;
        synchronized(this) {
            // Bit 0x2 on its own only reaches the like-count visibility. The like-count text is
            // left as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isVotingAvailable);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes get the same owner as the row.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
        mboundView52.setLifecycleOwner(lifecycleOwner);
        mboundView53.setLifecycleOwner(lifecycleOwner);
        mboundView54.setLifecycleOwner(lifecycleOwner);
        mboundView55.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during this pass
        // therefore marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velbevan.karaoke.app.data.recordings.RecordingInfo info = mInfo;
        java.lang.String infoDurationString = null;
        java.lang.String infoDateString = null;
        java.lang.Integer InfoLikeCount = null;
        boolean InfoDurationNotNull = false;
        java.lang.String infoLikeCountString = null;
        java.lang.String InfoUserName = null;
        java.util.Date InfoDate = null;
        java.lang.Integer InfoViewCount = null;
        java.lang.String InfoSongAlbum = null;
        com.velbevan.karaoke.app.data.recordings.RecordingInfo.Duration InfoDuration = null;
        boolean InfoDateNotNull = false;
        java.lang.String likeCountText = null;
        int durationVisibility = 0;
        boolean InfoViewCountNotNull = false;
        java.lang.String infoViewCountString = null;
        java.lang.String InfoSongTitle = null;
        boolean InfoLikeCountNotNull = false;
        boolean votingWithLikeCount = false;

        int likeCountVisibility = 0;
        boolean isVotingAvailable = mIsVotingAvailable;

        // Runs when info changed or everything was invalidated. If info is null, every field stays
        // null, so all description values become null and the duration is hidden.
        if ((dirtyFlags & 0x5L) != 0) {



                if (info != null) {
                    // read info.duration
                    InfoDuration = info.duration;
                    // read info.songAlbum
                    InfoSongAlbum = info.songAlbum;
                    // read info.date
                    InfoDate = info.date;
                    // read info.viewCount
                    InfoViewCount = info.viewCount;
                    // read info.songTitle
                    InfoSongTitle = info.songTitle;
                    // read info.likeCount
                    InfoLikeCount = info.likeCount;
                    // read info.userName
                    InfoUserName = info.userName;
                }


                // read info.duration != null
                InfoDurationNotNull = (InfoDuration) != (null);
                // read info.date != null
                InfoDateNotNull = (InfoDate) != (null);
                // read info.viewCount != null
                InfoViewCountNotNull = (InfoViewCount) != (null);
                // read info.likeCount != null
                InfoLikeCountNotNull = (InfoLikeCount) != (null);
            // Records the result of each null check for the steps below. 0x10 means format the
            // duration, 0x4000 format the date, 0x10000 format the view count and 0x40 convert the
            // like count.
            if((dirtyFlags & 0x5L) != 0) {
                if(InfoDurationNotNull) {
                        dirtyFlags |= 0x110L;
                }
                else {
                        dirtyFlags |= 0x88L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(InfoDateNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(InfoViewCountNotNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(InfoLikeCountNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read info.duration != null ? View.VISIBLE : View.GONE
                durationVisibility = ((InfoDurationNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The voting flag is checked on any change. 0x1000 marks that the like count's presence is
        // needed for the visibility test.
        if ((dirtyFlags & 0x7L) != 0) {



                if (isVotingAvailable) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }

        // Re-reads likeCount when voting is on, because a pass caused only by bit 0x2 skipped the
        // info block above. Example: setIsVotingAvailable(true) alone leaves flags at 0x2. This
        // block sets InfoLikeCountNotNull from info, and the inner 0x5 test fails, so 0x40 stays
        // clear and the count text is not rebuilt.
        if ((dirtyFlags & 0x1000L) != 0) {



                if (info != null) {
                    // read info.likeCount
                    InfoLikeCount = info.likeCount;
                }


                // read info.likeCount != null
                InfoLikeCountNotNull = (InfoLikeCount) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(InfoLikeCountNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Bit 0x10 is set only when the duration is non-null, so the formatter gets the real
        // seconds value.
        if ((dirtyFlags & 0x10L) != 0) {
                // read StringFormatter.formatPlaybackDurationSeconds(info.duration.getSeconds())
                infoDurationString = com.velbevan.karaoke.app.design.StringFormatter.formatPlaybackDurationSeconds((InfoDuration != null ? InfoDuration.getSeconds() : 0));
        }
        // The plural form is chosen from the same number that is printed. In English, for example,
        // a count of 1 picks the "one" form and 5 picks "other".
        if ((dirtyFlags & 0x10000L) != 0) {
                int infoViewCountValue = 0;

                if (InfoViewCount != null) {
                    // read info.viewCount.intValue()
                    infoViewCountValue = InfoViewCount.intValue();
                }


                // read @plurals/main_recordings_list_item_view_count
                infoViewCountString = getRoot().getResources().getQuantityString(R.plurals.main_recordings_list_item_view_count, infoViewCountValue, infoViewCountValue);
                // read @plurals/main_recordings_list_item_view_count
                infoViewCountString = getRoot().getResources().getQuantityString(R.plurals.main_recordings_list_item_view_count, infoViewCountValue, infoViewCountValue);
        }
        // Bit 0x4000 is set only when the date is non-null, so formatDate receives a real date
        // here.
        if ((dirtyFlags & 0x4000L) != 0) {
                // read StringFormatter.formatDate(info.date)
                infoDateString = com.velbevan.karaoke.app.design.StringFormatter.formatDate(InfoDate);
        }

            // Values for absent fields are forced to null, so the matching views and includes get
            // no value.
            if ((dirtyFlags & 0x5L) != 0) {
                // read info.duration != null ? StringFormatter.formatPlaybackDurationSeconds(...) : null
                infoDurationString = ((InfoDurationNotNull) ? (infoDurationString) : (null));
                // read info.date != null ? StringFormatter.formatDate(info.date) : null
                infoDateString = ((InfoDateNotNull) ? (infoDateString) : (null));
                // read info.viewCount != null ? @plurals/main_recordings_list_item_view_count : null
                infoViewCountString = ((InfoViewCountNotNull) ? (infoViewCountString) : (null));
        }



            // The like-count container is visible only when voting is available and info has a
            // like count. Example: likeCount 7 with voting false gives GONE, even though the text
            // "7" is still written to mboundView2.
            if ((dirtyFlags & 0x7L) != 0) {

                    // read isVotingAvailable ? info.likeCount != null : false
                    votingWithLikeCount = (isVotingAvailable) ? (InfoLikeCountNotNull) : (false);
                if((dirtyFlags & 0x7L) != 0) {
                    if(votingWithLikeCount) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read isVotingAvailable && info.likeCount != null ? View.VISIBLE : View.GONE
                    likeCountVisibility = ((votingWithLikeCount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Turns the count into plain decimal digits, with no plural or grouping.
            if ((dirtyFlags & 0x40L) != 0) {
                    int infoLikeCountValue = 0;

                    if (InfoLikeCount != null) {
                        // read info.likeCount.intValue()
                        infoLikeCountValue = InfoLikeCount.intValue();
                    }


                    // read Integer.toString(info.likeCount.intValue())
                    infoLikeCountString = java.lang.Integer.toString(infoLikeCountValue);
            }

            // A null like count gives null text.
            if ((dirtyFlags & 0x5L) != 0) {
                // read info.likeCount != null ? Integer.toString(info.likeCount.intValue()) : null
                likeCountText = ((InfoLikeCountNotNull) ? (infoLikeCountString) : (null));
            }

        // This visibility depends on both inputs, so it is applied on any change.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(likeCountVisibility);
        }
        // Texts, the duration visibility and include values are pushed only when info changed or
        // everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, likeCountText);
            this.mboundView3.setVisibility(durationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, infoDurationString);
                this.mboundView51.setValue(InfoSongTitle);
                this.mboundView52.setValue(InfoSongAlbum);
                this.mboundView53.setValue(InfoUserName);
                this.mboundView54.setValue(infoDateString);
                this.mboundView55.setValue(infoViewCountString);
        }
        // Templates come from fixed string resources, so they are set only on full invalidation:
        // on the first pass and after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
                // read @string/main_recordings_list_item_songtitle
                mboundView51.setTemplate(getRoot().getResources().getString(R.string.main_recordings_list_item_songtitle));
                // read @string/main_recordings_list_item_songalbum
                mboundView52.setTemplate(getRoot().getResources().getString(R.string.main_recordings_list_item_songalbum));
                // read @string/main_recordings_list_item_username
                mboundView53.setTemplate(getRoot().getResources().getString(R.string.main_recordings_list_item_username));
                // read @string/main_recordings_list_item_date
                mboundView54.setTemplate(getRoot().getResources().getString(R.string.main_recordings_list_item_date));
                // read @string/main_recordings_list_item_view_count
                mboundView55.setTemplate(getRoot().getResources().getString(R.string.main_recordings_list_item_view_count));
        }
        // Applies the includes' pending bindings now, in the same pass, rather than waiting for
        // their own rebind.
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
        executeBindingsOn(mboundView53);
        executeBindingsOn(mboundView54);
        executeBindingsOn(mboundView55);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: info
        0x2L: isVotingAvailable
        0x4L: all bindings invalidated
    flag mapping end*/
}
