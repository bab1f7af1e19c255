/*
 * Settings dialog for playback tempo and pitch. Each is set with a 0..65536 slider that maps onto
 * the range 1 minus to 1 plus the player's sweep, and is labelled as a signed percentage. A drag
 * writes the value to the player at once through the inherited setters, which also refresh the
 * save state in SettingsDialog. When the drag ends, the slider is re-read from the player. Reset
 * sets both values to 1, and revert calls the inherited revertTempoPitch; both then redraw the two
 * sliders.
 */
package com.velbevan.karaoke.player.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.math.FloatRangeConverter;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;

public class TempoPitchDialog extends SettingsDialog {
    private static final int SLIDER_MAX_POSITION = 65536;

    // The second range is set from the tempo/pitch sweep once attached
    private final FloatRangeConverter _sliderToPitchTempo = new FloatRangeConverter(0, SLIDER_MAX_POSITION, 1, 1);
    /**
     * Maps 0..2 onto -100..+100 for the labels, so a value of 0 shows -100% and 2 shows +100%.
     */
    private final FloatRangeConverter _pitchTempoToHumanReadable = new FloatRangeConverter(0, 2, -100, +100);

    private final TextViewBinding _pitchTextView = new TextViewBinding(true, R.id.pitch_value_text_view);
    private final TextViewBinding _tempoTextView = new TextViewBinding(true, R.id.tempo_value_text_view);

    private final SeekBarBinding _pitchSlider = new SeekBarBinding(true, R.id.pitch_seekbar, SLIDER_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After the drag, the slider snaps to the pitch the player reports, and its label is
            // redrawn.
            presentPitch(false);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // progress is an int, so Java picks the private setPitch(int) overload. It
                // converts the position and passes the float to the inherited setter.
                setPitch(progress);
            }
        }
    });

    private final SeekBarBinding _tempoSlider = new SeekBarBinding(true, R.id.tempo_seekbar, SLIDER_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            presentTempo(false);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Same flow as the pitch slider, through setTempo(int).
                setTempo(progress);
            }
        }
    });

    private final ClickableViewBinding _revertButton = new ClickableViewBinding(true, R.id.revert_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            revert();
        }
    });

    private final ClickableViewBinding _resetButton = new ClickableViewBinding(true, R.id.reset_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reset();
        }
    });

    private final ContentViewBinding _contentView = new ContentViewBinding(_pitchTextView, _tempoTextView, _pitchSlider, _tempoSlider, _revertButton, _resetButton);

    @Override
    protected void onAttachToContext() {
        super.onAttachToContext();

        // The sweep is the distance either side of 1. For example, a sweep of 0.5 makes position 0
        // give 0.5 and position 65536 give 1.5. It must be set before presentTempoPitch() turns
        // values into slider positions; otherwise they are computed against the placeholder 1..1
        // range.
        float sweep = getTempoPitchSweep();
        _sliderToPitchTempo.setSecondRange(1 - sweep, 1 + sweep);

        presentTempoPitch();
    }

    @Override
    protected void onTempoPitchChanged(float tempo, float pitch) {
        super.onTempoPitchChanged(tempo, pitch);

        presentTempoPitch();
        // presentSettingsState() only redraws if the state changed since the last draw.
        presentSettingsState();
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState) {
        super.onDialogCreated(builder, savedInstanceState);
        builder.setTitle(R.string.pitch_tempo);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_player_pitchtempo_dialog, null);
    }

    @Override
    protected void onUICreated(View ui) {
        super.onUICreated(ui);

        _contentView.attach(ui);
    }

    @Override
    protected void onDestroyUI() {
        _contentView.detach();

        super.onDestroyUI();
    }

    private void reset() {
        // Sets both to 1, the centre of the slider range; the override below then moves both
        // sliders.
        setTempoPitch(1, 1);
    }

    private void revert() {
        // The inherited revert refreshes the save state; the sliders and labels are redrawn here.
        revertTempoPitch();
        presentTempoPitch();
    }

    @Override
    protected void setTempoPitch(float tempo, float pitch) {
        // Unlike the single setters, this moves both sliders, since reset goes through it.
        super.setTempoPitch(tempo, pitch);
        presentTempoPitch();
    }

    private void setTempo(int sliderPosition) {
        setTempo(_sliderToPitchTempo.firstToSecond(sliderPosition), true);
    }

    /**
     * Writes through SettingsDialog's setTempo, then updates the label. updateSlider true, coming
     * from a drag, leaves the slider under the finger.
     */
    private void setTempo(float tempo, boolean updateSlider) {
        setTempo(tempo);
        presentTempo(updateSlider);
    }

    private void setPitch(int sliderPosition) {
        setPitch(_sliderToPitchTempo.firstToSecond(sliderPosition), true);
    }

    private void setPitch(float pitch, boolean updateSlider) {
        setPitch(pitch);
        presentPitch(updateSlider);
    }

    private void presentTempoPitch() {
        presentTempoPitch(getTempo(), getPitch());
    }

    private void presentTempoPitch(float tempo, float pitch) {
        presentTempo(tempo, false);
        presentPitch(pitch, false);
    }

    private void presentTempo(boolean updateSlider) {
        presentTempo(getTempo(), updateSlider);
    }

    private void presentPitch(boolean updateSlider) {
        presentPitch(getPitch(), updateSlider);
    }

    private void presentTempo(float tempo, boolean updateSlider) {
        presentTempoPitch(tempo, updateSlider, _tempoSlider, _tempoTextView);
    }

    private void presentPitch(float pitch, boolean updateSlider) {
        presentTempoPitch(pitch, updateSlider, _pitchSlider, _pitchTextView);
    }

    private void presentTempoPitch(float pitchTempo, boolean updateSlider, SeekBarBinding slider, TextViewBinding textView) {
        // The slider only moves for changes that did not come from the slider itself; the position
        // is truncated to int.
        if(!updateSlider) {
            slider.setProgress((int) _sliderToPitchTempo.secondToFirst(pitchTempo));
        }

        float humanReadable = _pitchTempoToHumanReadable.firstToSecond(pitchTempo);
        // The int cast drops the fraction toward zero; for example, 12.7 is shown as 12%.
        textView.setText(((int) humanReadable) + "%");
    }
}
