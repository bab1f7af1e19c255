/*
 * Base for vocal effect editors that adds a vocal pitch seek bar and fixes the creation order for
 * subclasses. The final onCreate reads an optional VocalPreset from the arguments, sets the pitch
 * bar from it (raw pitch 1.0 when absent), calls the onCreate(Bundle, VocalPreset) hook for
 * subclass setup and then pushes the pitch to the editor binding if one exists. The pitch is kept
 * as a normalized float in InstanceData, refreshed from the bar just before the state is saved.
 * encodeStartupParameters writes the preset that onCreate later reads.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.SeekBar;

import com.velbevan.karaoke.app.data.mixingstudio.VocalPreset;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.mixingstudio.MixingStudioUIConstraints;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.instancedata.FloatInstanceData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;

public abstract class VocalEffectsEditorFragment extends MixingStudioEditingFragment {

    private static final String PRESET_PARAMETER_ID = "CAgOBwkECAEGDQcGBAULBw";

    public static Bundle encodeStartupParameters(VocalPreset startupPreset) {
        return encodeStartupParameters(startupPreset, new Bundle());
    }

    public static Bundle encodeStartupParameters(VocalPreset startupPreset, Bundle encodedBundle) {
        // A null preset leaves the key out, so onCreate reads null and uses the default pitch.
        if (startupPreset != null)
            encodedBundle.putParcelable(PRESET_PARAMETER_ID, startupPreset);
        return encodedBundle;
    }

    private static final String INSTANCE_DATA_ID = "AAoGDAELAA8BAAsDBAQFBA";

    private static final int SEEKBAR_MAX = 65535;

    /**
     * Only changes the user drags update the pitch; the programmatic setNormalizedProgress in
     * onCreate is filtered out by fromUser.
     */
    private final SeekBarBinding _vocalPitchSeekBar = new SeekBarBinding(true, R.id.vocal_pitch_seekbar, SEEKBAR_MAX, new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser)
                updateVocalPitch();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    });

    private final ContentViewBinding _contentView = new ContentViewBinding(_vocalPitchSeekBar);

    /**
     * The 0.5 start value is always overwritten in onCreate before use.
     */
    private final FloatInstanceData _normalizedVocalPitch = new FloatInstanceData(0.5f);

    private InstanceData _instanceData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        VocalPreset startupPreset = getArguments().getParcelable(PRESET_PARAMETER_ID);
        if (startupPreset != null) {
            // Converts the preset's raw pitch into a 0..1 bar position.
            _normalizedVocalPitch.set(MixingStudioUIConstraints.calculateNormalizedVocalPitch(startupPreset.vocalPitch));
        } else {
            // Raw pitch 1.0 is the starting pitch when no preset was given.
            _normalizedVocalPitch.set(MixingStudioUIConstraints.calculateNormalizedVocalPitch(1.0f));
        }

        // Created after the argument value is set, so a pitch restored from savedInstanceState can
        // take its place.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _normalizedVocalPitch);

        // The bar is positioned before the subclass hook runs, so subclasses see the final pitch
        // position.
        _vocalPitchSeekBar.setNormalizedProgress(_normalizedVocalPitch.get());

        // onCreate is final, so subclasses do their setup here and must call super to reach the
        // base Fragment onCreate.
        onCreate(savedInstanceState, startupPreset);

        // Runs after the subclass setup; without a binding the pitch is pushed later by onBind.
        updateVocalPitch();
    }

    protected void onCreate(Bundle savedInstanceState, VocalPreset startupPreset) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Dragging the bar does not update _normalizedVocalPitch, so its value is copied from the
        // bar here before saving.
        _normalizedVocalPitch.set(_vocalPitchSeekBar.getNormalizedProgress());

        _instanceData.save(outState);
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
    }

    @Override
    protected void onUICreated(View ui, Bundle savedInstanceState) {
        super.onUICreated(ui, savedInstanceState);
        _contentView.attach(ui);
    }

    @Override
    protected void onDestroyUI() {
        _contentView.detach();
        super.onDestroyUI();
    }

    @Override
    protected void onBind(MixingStudio.EditorController binding) {
        // Pushes the pitch shown on the bar to the newly provided editor binding.
        updateVocalPitch(binding);
    }

    private void updateVocalPitch() {
        MixingStudio.EditorController binding = getBinding();
        // A null binding means no editor is attached yet, and the update is skipped.
        if (binding != null) {
            updateVocalPitch(binding);
        }
    }

    private void updateVocalPitch(MixingStudio.EditorController binding) {
        binding.setVocalPitch(
                getVocalPitch()
        );
    }

    private float getVocalPitch() {
        // Converts the bar's 0..1 position into the raw pitch value the editor takes.
        return MixingStudioUIConstraints.calculateRawVocalPitch(_vocalPitchSeekBar.getNormalizedProgress());
    }
}
