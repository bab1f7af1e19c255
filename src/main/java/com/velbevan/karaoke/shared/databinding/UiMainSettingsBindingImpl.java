/*
 * Binds the main settings screen layout. It maps the inflated view tree into 34 slots and keeps
 * references to its containers and to ten included header and checkbox bindings. It pushes into
 * them two plain Boolean availability values, five two-way values, and one value derived from the
 * default audio track type. Setters and change callbacks only store values, set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose mask matches. Bit 0x100 means a full refresh, so
 * invalidateAll, which the constructor calls, makes every branch run once, captions included.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

/**
 * Concrete binding for the main settings layout; the public view fields and the variable fields
 * that the setters below write live in the superclass, since they are used here but not declared.
 */
public class UiMainSettingsBindingImpl extends UiMainSettingsBinding  {

    /**
     * Tells mapBindings which included layouts sit inside which container slot and which slot each
     * included binding gets in the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 19 to 33 so mapBindings can put those views into the same array as
     * the tagged ones.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 34 is the total slot count and must match the size passed to mapBindings in the public
        // constructor; otherwise indexes up to 33 would not fit.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // Container slot 2 holds three section headers from the same layout, stored at slots 9, 11
        // and 17; the constructor reads those indexes back as mboundView21, mboundView22 and
        // mboundView23.
        sIncludes.setIncludes(2, 
            new String[] {"widget_settings_section_header", "widget_settings_section_header", "widget_settings_section_header"},
            new int[] {9, 11, 17},
            new int[] {R.layout.widget_settings_section_header, R.layout.widget_settings_section_header, R.layout.widget_settings_section_header});
        sIncludes.setIncludes(3, 
            new String[] {"widget_settings_checkbox_item"},
            new int[] {10},
            new int[] {R.layout.widget_settings_checkbox_item});
        // Container slot 4 holds two checkbox items, stored at 12 and 13 and later read as
        // mboundView41 and mboundView42.
        sIncludes.setIncludes(4, 
            new String[] {"widget_settings_checkbox_item", "widget_settings_checkbox_item"},
            new int[] {12, 13},
            new int[] {R.layout.widget_settings_checkbox_item, R.layout.widget_settings_checkbox_item});
        sIncludes.setIncludes(5, 
            new String[] {"widget_settings_section_header"},
            new int[] {14},
            new int[] {R.layout.widget_settings_section_header});
        sIncludes.setIncludes(6, 
            new String[] {"widget_settings_checkbox_item"},
            new int[] {15},
            new int[] {R.layout.widget_settings_checkbox_item});
        sIncludes.setIncludes(7, 
            new String[] {"widget_settings_section_header"},
            new int[] {16},
            new int[] {R.layout.widget_settings_section_header});
        // Container slot 8 holds the checkbox item stored at 18, which becomes mboundView8, while
        // the container view itself becomes mboundView81.
        sIncludes.setIncludes(8, 
            new String[] {"widget_settings_checkbox_item"},
            new int[] {18},
            new int[] {R.layout.widget_settings_checkbox_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id slots start at 19, right after the last included-binding slot 18, so no two entries
        // share an index.
        sViewsWithIds.put(R.id.working_screen, 19);
        sViewsWithIds.put(R.id.settings_default_pitch, 20);
        sViewsWithIds.put(R.id.pitch_number, 21);
        sViewsWithIds.put(R.id.settings_seekBar_pitch, 22);
        sViewsWithIds.put(R.id.reset_pitch_button, 23);
        sViewsWithIds.put(R.id.settings_default_tempo, 24);
        sViewsWithIds.put(R.id.tempo_number, 25);
        sViewsWithIds.put(R.id.settings_seekBar_tempo, 26);
        sViewsWithIds.put(R.id.reset_tempo_button, 27);
        sViewsWithIds.put(R.id.recording_section_content, 28);
        sViewsWithIds.put(R.id.enable_recording_checkBox, 29);
        sViewsWithIds.put(R.id.spinners, 30);
        sViewsWithIds.put(R.id.camera_spinner, 31);
        sViewsWithIds.put(R.id.quality_spinner, 32);
        // This view gets the last slot, 33, which is why the array has 34 entries.
        sViewsWithIds.put(R.id.kitkat_textview, 33);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Each included binding field is read from the slot given in sIncludes, not from the digits in
     * its name; for example mboundView23 comes from slot 17.
     */
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding mboundView21;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding mboundView22;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding mboundView23;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding mboundView41;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding mboundView42;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding mboundView51;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding mboundView61;
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding mboundView7;
    /**
     * mboundView8 is the included checkbox binding from slot 18; the plain container view at slot
     * 8 is mboundView81 below.
     */
    @NonNull
    private final com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView81;

    public UiMainSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 34-slot array using sIncludes and sViewsWithIds; the
        // private constructor then takes views out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private UiMainSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable registration slots, 0 to 5, used by updateRegistration and
        // onFieldChange; each cast must match the view type found at that slot or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 6
            , (android.widget.Spinner) bindings[31]
            , (androidx.appcompat.widget.SwitchCompat) bindings[29]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Spinner) bindings[32]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[19]
            );
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Clearing the tag drops the marker that located this view while mapping, leaving the tag
        // free once binding is set up.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding) bindings[9];
        // Linking the included binding to this one lets its pending work run from this binding's
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding) bindings[11];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding) bindings[17];
        setContainedBinding(this.mboundView23);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding) bindings[10];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding) bindings[12];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding) bindings[13];
        setContainedBinding(this.mboundView42);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding) bindings[14];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding) bindings[15];
        setContainedBinding(this.mboundView61);
        this.mboundView7 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBinding) bindings[16];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBinding) bindings[18];
        setContainedBinding(this.mboundView8);
        this.mboundView81 = (android.widget.LinearLayout) bindings[8];
        this.mboundView81.setTag(null);
        this.recordingSection.setTag(null);
        this.uiMainSettingsBinding.setTag(null);
        // Stores this binding on the root view so later lookups on the same view can find it.
        setRootTag(root);
        // Must come last: it calls into every included binding field, all assigned above, and sets
        // the full-refresh bit so the first pass writes captions and all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any pending bits are replaced by 0x100, and every
                // mask in executeBindings contains it, so every branch runs; for example 0x100 &
                // 0x109 is nonzero, so the derived audio track value is recomputed.
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated outside the lock; each then refreshes all its own views when
        // executeBindingsOn runs it.
        mboundView21.invalidateAll();
        mboundView31.invalidateAll();
        mboundView22.invalidateAll();
        mboundView41.invalidateAll();
        mboundView42.invalidateAll();
        mboundView51.invalidateAll();
        mboundView61.invalidateAll();
        mboundView7.invalidateAll();
        mboundView23.invalidateAll();
        mboundView8.invalidateAll();
        // A single rebind request is made for this binding; the children are executed from within
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock first; the children are asked only when this
            // binding has nothing pending, and the first child with work ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView42.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id; a value of the wrong type fails the cast, while an
        // unknown id changes nothing and returns false so the caller can tell it was not taken.
        if (BR.songShorteningAvailable == variableId) {
            setSongShorteningAvailable((java.lang.Boolean) variable);
        }
        else if (BR.audioTrackChangeAvailable == variableId) {
            setAudioTrackChangeAvailable((java.lang.Boolean) variable);
        }
        else if (BR.defaultAudioTrackType == variableId) {
            setDefaultAudioTrackType((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<com.velbevan.karaoke.player.KaraokePlayer.AudioTrackType>) variable);
        }
        else if (BR.disableFastAudioPathEnabled == variableId) {
            setDisableFastAudioPathEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) variable);
        }
        else if (BR.showTonesEnabled == variableId) {
            setShowTonesEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) variable);
        }
        else if (BR.moveBackgroundEnabled == variableId) {
            setMoveBackgroundEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) variable);
        }
        else if (BR.songShorteningEnabled == variableId) {
            setSongShorteningEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The two availability values are plain Booleans with no registration, so their views refresh
     * only when a new value comes through these setters.
     */
    public void setSongShorteningAvailable(@Nullable java.lang.Boolean SongShorteningAvailable) {
        this.mSongShorteningAvailable = SongShorteningAvailable;
        synchronized(this) {
            // Bit 0x40 selects the mask 0x140 branches in executeBindings: playback section
            // visibility and whether the shorten-songs checkbox is enabled.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.songShorteningAvailable);
        // Listeners on this binding hear of the change first; requestRebind then schedules
        // executeBindings, which reads the stored field.
        super.requestRebind();
    }
    public void setAudioTrackChangeAvailable(@Nullable java.lang.Boolean AudioTrackChangeAvailable) {
        this.mAudioTrackChangeAvailable = AudioTrackChangeAvailable;
        synchronized(this) {
            // Bit 0x80 selects the mask 0x180 branches: visibility and enabled state of the
            // default audio track checkbox.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.audioTrackChangeAvailable);
        super.requestRebind();
    }
    public void setDefaultAudioTrackType(@Nullable llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<com.velbevan.karaoke.player.KaraokePlayer.AudioTrackType> DefaultAudioTrackType) {
        // Registration slot 0 starts observing the new object and drops the old one, so later
        // changes reach onFieldChange case 0 and set the same bit 0x1 as this setter.
        updateRegistration(0, DefaultAudioTrackType);
        this.mDefaultAudioTrackType = DefaultAudioTrackType;
        synchronized(this) {
            // Bit 0x1 is in mask 0x109, so on the next pass the derived Boolean binding for the
            // audio track checkbox is rebuilt from this value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.defaultAudioTrackType);
        super.requestRebind();
    }
    public void setDisableFastAudioPathEnabled(@Nullable llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> DisableFastAudioPathEnabled) {
        updateRegistration(1, DisableFastAudioPathEnabled);
        // Slot 1 and bit 0x2 feed mask 0x102, which hands this object to the fast audio path
        // checkbox.
        this.mDisableFastAudioPathEnabled = DisableFastAudioPathEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.disableFastAudioPathEnabled);
        super.requestRebind();
    }
    public void setShowTonesEnabled(@Nullable llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> ShowTonesEnabled) {
        // Slot 2 and bit 0x4 feed mask 0x104, which hands this object to the show-tones checkbox.
        updateRegistration(2, ShowTonesEnabled);
        this.mShowTonesEnabled = ShowTonesEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showTonesEnabled);
        super.requestRebind();
    }
    public void setMoveBackgroundEnabled(@Nullable llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> MoveBackgroundEnabled) {
        // Slot 3 is skipped here because it belongs to the derived value registered in
        // executeBindings, so this setter uses slot 4 and bit 0x10.
        updateRegistration(4, MoveBackgroundEnabled);
        this.mMoveBackgroundEnabled = MoveBackgroundEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.moveBackgroundEnabled);
        super.requestRebind();
    }
    public void setSongShorteningEnabled(@Nullable llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> SongShorteningEnabled) {
        // Slot 5 and bit 0x20 feed mask 0x120, which hands this object to the shorten-songs
        // checkbox.
        updateRegistration(5, SongShorteningEnabled);
        this.mSongShorteningEnabled = SongShorteningEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.songShorteningEnabled);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner, so values observed inside them use the same
        // owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
        mboundView42.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
        mboundView61.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n maps to dirty bit 1 <<
        // n; for example slot 4 sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeDefaultAudioTrackType((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<com.velbevan.karaoke.player.KaraokePlayer.AudioTrackType>) object, fieldId);
            case 1 :
                return onChangeDisableFastAudioPathEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeShowTonesEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSettingsPresenterAudioTrackTypeBindingToBooleanBindingDefaultAudioTrackType((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeMoveBackgroundEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeSongShorteningEnabled((llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean>) object, fieldId);
        }
        // A slot outside 0 to 5 has no handler and reports no change.
        return false;
    }
    private boolean onChangeDefaultAudioTrackType(llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<com.velbevan.karaoke.player.KaraokePlayer.AudioTrackType> object, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit and returns true; a change reported
        // for any single property id is ignored and returns false, so no rebind is requested for
        // it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisableFastAudioPathEnabled(llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowTonesEnabled(llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsPresenterAudioTrackTypeBindingToBooleanBindingDefaultAudioTrackType(llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 appears only in mask 0x109, so a change of the derived object
                    // re-derives it and resets the audio track checked state without touching
                    // visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMoveBackgroundEnabled(llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSongShorteningEnabled(llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared in one locked step, so a setter running during this pass sets
        // fresh bits that cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailable = false;
        llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> settingsPresenterAudioTrackTypeBindingToBooleanBindingDefaultAudioTrackType = null;
        // Variables are copied to locals once, so every branch in this pass sees the same values
        // even if a setter replaces a field meanwhile.
        java.lang.Boolean mSongShorteningAvailable = this.mSongShorteningAvailable;
        java.lang.Boolean mAudioTrackChangeAvailable = this.mAudioTrackChangeAvailable;
        llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<com.velbevan.karaoke.player.KaraokePlayer.AudioTrackType> mDefaultAudioTrackType = this.mDefaultAudioTrackType;
        llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> mDisableFastAudioPathEnabled = this.mDisableFastAudioPathEnabled;
        llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> mShowTonesEnabled = this.mShowTonesEnabled;
        llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> mMoveBackgroundEnabled = this.mMoveBackgroundEnabled;
        llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding<java.lang.Boolean> mSongShorteningEnabled = this.mSongShorteningEnabled;
        int androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailableViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailableViewVISIBLEViewGONE = 0;

        // Mask 0x140 is bit 0x40 (song shortening availability changed) or 0x100 (full refresh).
        if ((dirtyFlags & 0x140L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(mSongShorteningAvailable)
            androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailable = androidx.databinding.ViewDataBinding.safeUnbox(mSongShorteningAvailable);
            if((dirtyFlags & 0x140L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailable) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


            // safeUnbox turns null into false, so an unset availability hides the playback section
            // with GONE instead of failing.
            androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(mAudioTrackChangeAvailable)
            androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailable = androidx.databinding.ViewDataBinding.safeUnbox(mAudioTrackChangeAvailable);
            if((dirtyFlags & 0x180L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailable) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // The same rule holds for audio track availability: null or false gives GONE and true
            // gives VISIBLE.
            androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Rebuilt when the track type binding is replaced (0x1), when the derived object reports a
        // change (0x8), or on a full refresh; for example a new track type binding gives 0x1 &
        // 0x109, which is nonzero.
        if ((dirtyFlags & 0x109L) != 0) {
            // read com.velbevan.karaoke.app.ui.main.settings.SettingsPresenter.audioTrackTypeBindingToBooleanBinding(mDefaultAudioTrackType)
            settingsPresenterAudioTrackTypeBindingToBooleanBindingDefaultAudioTrackType = com.velbevan.karaoke.app.ui.main.settings.SettingsPresenter.audioTrackTypeBindingToBooleanBinding(mDefaultAudioTrackType);
            // Registering slot 3 with the newly derived object drops the previous one, so its
            // later changes come back as bit 0x8 through onFieldChange case 3.
            updateRegistration(3, settingsPresenterAudioTrackTypeBindingToBooleanBindingDefaultAudioTrackType);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView31.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailableViewVISIBLEViewGONE);
            // The boxed Boolean is passed on unchanged, so the child gets null when the value was
            // never set, while the visibility above treats null as false.
            this.mboundView31.setEnabled(mAudioTrackChangeAvailable);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.mboundView31.setChecked(settingsPresenterAudioTrackTypeBindingToBooleanBindingDefaultAudioTrackType);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            // Each checkbox gets the two-way binding object itself rather than an unwrapped value,
            // and only the bit of that object selects the call.
            this.mboundView41.setChecked(mMoveBackgroundEnabled);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            this.mboundView42.setChecked(mShowTonesEnabled);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // Song shortening availability drives both the visibility of the playback section
            // container and whether its checkbox is enabled.
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailableViewVISIBLEViewGONE);
            this.mboundView61.setEnabled(mSongShorteningAvailable);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            this.mboundView61.setChecked(mSongShorteningEnabled);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.mboundView8.setChecked(mDisableFastAudioPathEnabled);
        }
        // Captions come from string resources and depend on no variable, so they are set only on a
        // full refresh.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView21.setCaption(getRoot().getResources().getString(R.string.main_settings_audio));
            this.mboundView22.setCaption(getRoot().getResources().getString(R.string.main_settings_display));
            this.mboundView23.setCaption(getRoot().getResources().getString(R.string.main_settings_device_specific_fixes_section_caption));
            this.mboundView31.setCaption(getRoot().getResources().getString(R.string.main_settings_default_audio_track));
            this.mboundView41.setCaption(getRoot().getResources().getString(R.string.main_settings_move_background));
            this.mboundView42.setCaption(getRoot().getResources().getString(R.string.main_settings_show_tones));
            this.mboundView51.setCaption(getRoot().getResources().getString(R.string.main_settings_playback));
            this.mboundView61.setCaption(getRoot().getResources().getString(R.string.main_settings_shorten_songs));
            this.mboundView7.setCaption(getRoot().getResources().getString(R.string.recording));
            this.mboundView8.setCaption(getRoot().getResources().getString(R.string.main_settings_disable_fast_audio_path));
        }
        // Children run after this binding has pushed new values into them, so each one applies
        // those values in this same pass.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView42);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView8);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): defaultAudioTrackType
        flag 1 (0x2L): disableFastAudioPathEnabled
        flag 2 (0x4L): showTonesEnabled
        flag 3 (0x8L): SettingsPresenter.audioTrackTypeBindingToBooleanBinding(defaultAudioTrackType)
        flag 4 (0x10L): moveBackgroundEnabled
        flag 5 (0x20L): songShorteningEnabled
        flag 6 (0x40L): songShorteningAvailable
        flag 7 (0x80L): audioTrackChangeAvailable
        flag 8 (0x100L): null
        flag 9 (0x200L): androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailable ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidxDatabindingViewDataBindingSafeUnboxMSongShorteningAvailable ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailable ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): androidxDatabindingViewDataBindingSafeUnboxMAudioTrackChangeAvailable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
