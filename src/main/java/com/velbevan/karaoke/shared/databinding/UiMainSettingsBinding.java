/*
 * Declares the views and the bindable settings values of the ui_main_settings layout, together
 * with the static entry points that create a binding for it. The view references are fixed once by
 * the constructor. The seven settings values sit in protected fields whose setters are abstract,
 * so a concrete subclass decides how a new value is stored and applied. Callers get an instance
 * through inflate or bind, which always resolve to ui_main_settings and use the default binding
 * component unless one is passed. They then push values through the setters and read them back
 * with the getters.
 */
package com.velbevan.karaoke.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding;

public abstract class UiMainSettingsBinding extends ViewDataBinding {
    /**
     * Each view field is final and non-null, set exactly once in the constructor from the
     * references the subclass passes in.
     */
    @NonNull
    public final android.widget.Spinner cameraSpinner;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat enableRecordingCheckBox;
    @NonNull
    public final android.widget.TextView kitkatTextview;
    @NonNull
    public final android.widget.TextView pitchNumber;
    @NonNull
    public final android.widget.Spinner qualitySpinner;
    @NonNull
    public final android.widget.LinearLayout recordingSection;
    @NonNull
    public final android.widget.LinearLayout recordingSectionContent;
    @NonNull
    public final android.widget.Button resetPitchButton;
    @NonNull
    public final android.widget.Button resetTempoButton;
    @NonNull
    public final android.widget.TextView settingsDefaultPitch;
    @NonNull
    public final android.widget.TextView settingsDefaultTempo;
    @NonNull
    public final android.widget.SeekBar settingsSeekBarPitch;
    @NonNull
    public final android.widget.SeekBar settingsSeekBarTempo;
    @NonNull
    public final android.widget.LinearLayout spinners;
    @NonNull
    public final android.widget.TextView tempoNumber;
    @NonNull
    public final android.widget.LinearLayout uiMainSettingsBinding;
    @NonNull
    public final android.widget.ScrollView workingScreen;
    /**
     * Each bindable field stays null until its setter runs. The getters below only return these
     * fields, so a value reaches them solely through the subclass's setter implementations.
     */
    @Bindable
    protected Boolean mAudioTrackChangeAvailable;
    @Bindable
    protected ITwoWayValueBinding<KaraokePlayer.AudioTrackType> mDefaultAudioTrackType;
    @Bindable
    protected ITwoWayValueBinding<Boolean> mMoveBackgroundEnabled;
    @Bindable
    protected ITwoWayValueBinding<Boolean> mShowTonesEnabled;
    @Bindable
    protected Boolean mSongShorteningAvailable;
    @Bindable
    protected ITwoWayValueBinding<Boolean> mSongShorteningEnabled;
    @Bindable
    protected ITwoWayValueBinding<Boolean> mDisableFastAudioPathEnabled;

    /**
     * The base class receives the binding component, the root view and the local field count. The
     * views are then copied in parameter order, so a subclass must pass them in exactly this
     * sequence.
     */
    protected UiMainSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Spinner cameraSpinner, androidx.appcompat.widget.SwitchCompat enableRecordingCheckBox,
        android.widget.TextView kitkatTextview, android.widget.TextView pitchNumber,
        android.widget.Spinner qualitySpinner, android.widget.LinearLayout recordingSection,
        android.widget.LinearLayout recordingSectionContent, android.widget.Button resetPitchButton,
        android.widget.Button resetTempoButton, android.widget.TextView settingsDefaultPitch,
        android.widget.TextView settingsDefaultTempo, android.widget.SeekBar settingsSeekBarPitch,
        android.widget.SeekBar settingsSeekBarTempo, android.widget.LinearLayout spinners,
        android.widget.TextView tempoNumber, android.widget.LinearLayout uiMainSettingsBinding,
        android.widget.ScrollView workingScreen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraSpinner = cameraSpinner;
        this.enableRecordingCheckBox = enableRecordingCheckBox;
        this.kitkatTextview = kitkatTextview;
        this.pitchNumber = pitchNumber;
        this.qualitySpinner = qualitySpinner;
        this.recordingSection = recordingSection;
        this.recordingSectionContent = recordingSectionContent;
        this.resetPitchButton = resetPitchButton;
        this.resetTempoButton = resetTempoButton;
        this.settingsDefaultPitch = settingsDefaultPitch;
        this.settingsDefaultTempo = settingsDefaultTempo;
        this.settingsSeekBarPitch = settingsSeekBarPitch;
        this.settingsSeekBarTempo = settingsSeekBarTempo;
        this.spinners = spinners;
        this.tempoNumber = tempoNumber;
        this.uiMainSettingsBinding = uiMainSettingsBinding;
        this.workingScreen = workingScreen;
    }

    /**
     * Abstract, so the concrete subclass controls both storing into mAudioTrackChangeAvailable and
     * any rebinding that follows; the same holds for every setter below.
     */
    public abstract void setAudioTrackChangeAvailable(@Nullable Boolean AudioTrackChangeAvailable);

    @Nullable
    public Boolean getAudioTrackChangeAvailable() {
        return mAudioTrackChangeAvailable;
    }

    /**
     * Takes an ITwoWayValueBinding holder for the player's audio track type, not a bare value; the
     * four Boolean settings below follow the same pattern.
     */
    public abstract void setDefaultAudioTrackType(
        @Nullable ITwoWayValueBinding<KaraokePlayer.AudioTrackType> DefaultAudioTrackType);

    @Nullable
    public ITwoWayValueBinding<KaraokePlayer.AudioTrackType> getDefaultAudioTrackType() {
        return mDefaultAudioTrackType;
    }

    public abstract void setMoveBackgroundEnabled(
        @Nullable ITwoWayValueBinding<Boolean> MoveBackgroundEnabled);

    @Nullable
    public ITwoWayValueBinding<Boolean> getMoveBackgroundEnabled() {
        return mMoveBackgroundEnabled;
    }

    public abstract void setShowTonesEnabled(@Nullable ITwoWayValueBinding<Boolean> ShowTonesEnabled);

    @Nullable
    public ITwoWayValueBinding<Boolean> getShowTonesEnabled() {
        return mShowTonesEnabled;
    }

    /**
     * Like setAudioTrackChangeAvailable, this takes a plain nullable Boolean rather than a holder.
     */
    public abstract void setSongShorteningAvailable(
        @Nullable Boolean SongShorteningAvailable);

    @Nullable
    public Boolean getSongShorteningAvailable() {
        return mSongShorteningAvailable;
    }

    public abstract void setSongShorteningEnabled(
        @Nullable ITwoWayValueBinding<Boolean> SongShorteningEnabled);

    @Nullable
    public ITwoWayValueBinding<Boolean> getSongShorteningEnabled() {
        return mSongShorteningEnabled;
    }

    public abstract void setDisableFastAudioPathEnabled(
        @Nullable ITwoWayValueBinding<Boolean> DisableFastAudioPathEnabled);

    @Nullable
    public ITwoWayValueBinding<Boolean> getDisableFastAudioPathEnabled() {
        return mDisableFastAudioPathEnabled;
    }

    @NonNull
    public static UiMainSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. The root supplies layout parameters
        // and, when attachToRoot is true, also becomes the parent of the inflated view.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static UiMainSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates ui_main_settings and returns its binding. Its generic return
        // type supplies the cast to this class.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ui_main_settings, root, attachToRoot, component);
    }

    @NonNull
    public static UiMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the full form with a null root and attachToRoot false, so the inflated view has
        // no parent and no layout parameters taken from one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull

    @Deprecated
    public static UiMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.ui_main_settings, null, false, component);
    }

    public static UiMainSettingsBinding bind(@NonNull View view) {
        // The view must already be the root of an inflated ui_main_settings layout, and the
        // default component is used.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UiMainSettingsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Delegates to the inherited bind with this layout id and casts the returned binding to
        // this type.
        return (UiMainSettingsBinding)bind(component, view, R.layout.ui_main_settings);
    }
}
