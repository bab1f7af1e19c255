/*
 * Edits reverb settings with four seek bars (dry/wet mix, dampen frequency, predelay, decay time),
 * converting their normalized positions through MixingStudioUIConstraints into a ReverbPreset and
 * applying it to the editor binding. The starting values come from saved state if present,
 * otherwise from the startup preset's spatializer when that is a ReverbPreset, otherwise from the
 * midpoint 0.5 of every range. Each change the user drags rebuilds the whole preset from all four
 * bars, stores it for saving and applies it. Setup runs in the onCreate hook that
 * VocalEffectsEditorFragment calls, before that base pushes the vocal pitch.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.velbevan.karaoke.app.data.mixingstudio.IPreset;
import com.velbevan.karaoke.app.data.mixingstudio.ReverbPreset;
import com.velbevan.karaoke.app.data.mixingstudio.VocalPreset;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.mixingstudio.MixingStudioUIConstraints;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.android.app.instancedata.ParcelableInstanceData;
import llc.dalistudio.extensions.android.widget.OnSeekBarChangeListener;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;

public class ReverbFragment extends VocalEffectsEditorFragment {

    private static final String INSTANCE_DATA_ID = "BwIECQsOBw4PCQINBAoBDg";

    /**
     * Passed to each SeekBarBinding as the bar's maximum, giving 65536 steps per range.
     */
    private static final int SEEKBAR_MAX = 65535;

    private InstanceData _instanceData;

    /**
     * One listener for all four bars; the fromUser check stops the setNormalizedProgress calls in
     * onCreate from triggering an update.
     */
    private final SeekBar.OnSeekBarChangeListener _seekbarListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser)
                updateReverb();
        }
    };

    /**
     * A single bar drives both dry and wet gain.
     */
    private final SeekBarBinding _dryWetSeekBar = new SeekBarBinding(true, R.id.dry_wet_seekbar, SEEKBAR_MAX, _seekbarListener);
    private final SeekBarBinding _dampenFrequencySeekbar = new SeekBarBinding(true, R.id.brightness_seekbar, SEEKBAR_MAX, _seekbarListener);
    private final SeekBarBinding _predelaySeekbar = new SeekBarBinding(true, R.id.room_size_seekbar, SEEKBAR_MAX, _seekbarListener);
    private final SeekBarBinding _decayTimeSeekbar = new SeekBarBinding(true, R.id.decay_time_seekbar, SEEKBAR_MAX, _seekbarListener);

    private final ContentViewBinding _contentView = new ContentViewBinding(_dryWetSeekBar, _dampenFrequencySeekbar, _predelaySeekbar, _decayTimeSeekbar);

    /**
     * Null until onCreate fills it; still null after InstanceData is built means nothing was
     * restored.
     */
    private final ParcelableInstanceData<ReverbPreset> _selectedValues = new ParcelableInstanceData<>(null);

    @Override
    public void onCreate(Bundle savedInstanceState, VocalPreset startupPreset) {
        // Registering with savedInstanceState lets a preset saved earlier replace the null start
        // value.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _selectedValues);

        if (_selectedValues.get() == null) {
            // startupPreset is null when no preset was encoded in the arguments.
            IPreset.Vocal.Spatializer spatializer = startupPreset != null ? startupPreset.spatializer : null;

            // instanceof is false for null as well as for any other spatializer type, and both
            // cases fall through to the midpoint defaults.
            if (spatializer instanceof ReverbPreset)
                _selectedValues.set((ReverbPreset) spatializer);
            else
                _selectedValues.set(new ReverbPreset(
                        MixingStudioUIConstraints.calculateRawReverbDry(0.5f),
                        MixingStudioUIConstraints.calculateRawReverbWet(0.5f),
                        MixingStudioUIConstraints.calculateRawReverbDampenFrequency(0.5f),
                        MixingStudioUIConstraints.calculateRawReverbPredelaySeconds(0.5f),
                        MixingStudioUIConstraints.calculateRawReverbDecaySeconds(0.5f)
                ));
        }

        // Raw values are converted back to normalized positions; dry and wet gain combine into one
        // position for the single mix bar.
        ReverbPreset selectedValues = _selectedValues.get();

        _dryWetSeekBar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedReverbDryWet(selectedValues.dryGain, selectedValues.wetGain));
        _dampenFrequencySeekbar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedReverbDampenFrequency(selectedValues.dampenFrequency));
        _predelaySeekbar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedReverbPredelayFromSeconds(selectedValues.preDelaySeconds));
        _decayTimeSeekbar.setNormalizedProgress(MixingStudioUIConstraints.calculateNormalizedReverbDecayFromSeconds(selectedValues.decaySeconds));

        // Runs after the bars are set; this reaches the base Fragment onCreate through
        // VocalEffectsEditorFragment's hook.
        super.onCreate(savedInstanceState, startupPreset);

        // Rebuilds _selectedValues from the bar positions and applies it if a binding already
        // exists.
        updateReverb();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // _selectedValues always holds the preset built by the latest updateReverb, so the saved
        // state matches the bars.
        _instanceData.save(outState);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_mixingstudio_custom_reverb, container, false);
    }

    @Override
    protected void onUICreated(View ui, Bundle savedInstanceState) {
        super.onUICreated(ui, savedInstanceState);
        // Connects the four seek bar bindings to their views in the inflated layout.
        _contentView.attach(ui);
    }

    @Override
    protected void onDestroyUI() {
        _contentView.detach();
        super.onDestroyUI();
    }

    @Override
    protected void onBind(MixingStudio.EditorController binding) {
        // Applies the settings shown on the bars when an editor binding is provided.
        updateReverb(binding);
    }

    private void updateReverb() {
        // Without a binding the settings are not rebuilt or applied; onBind catches up later.
        MixingStudio.EditorController binding = getBinding();
        if (binding != null) {
            updateReverb(binding);
        }
    }

    private void updateReverb(MixingStudio.EditorController binding) {
        // The same mix position yields both the dry and the wet gain.
        float normalized = _dryWetSeekBar.getNormalizedProgress();
        _selectedValues.set(new ReverbPreset(
                MixingStudioUIConstraints.calculateRawReverbDry(normalized),
                MixingStudioUIConstraints.calculateRawReverbWet(normalized),
                MixingStudioUIConstraints.calculateRawReverbDampenFrequency(_dampenFrequencySeekbar.getNormalizedProgress()),
                MixingStudioUIConstraints.calculateRawReverbPredelaySeconds(_predelaySeekbar.getNormalizedProgress()),
                MixingStudioUIConstraints.calculateRawReverbDecaySeconds(_decayTimeSeekbar.getNormalizedProgress())
        ));
        // Applies the new preset right after storing it, so the editor and the saved state agree.
        _selectedValues.get().applyTo(binding);
    }
}
