/*
 * Lets the user pick a replay or recording range over the current song with three sliders, each
 * spanning 0 to 65536 positions. One is a scrubber that seeks playback; the other two mark where
 * to play from and where to play to. Slider positions are turned into a 0..1 fraction for the
 * player and multiplied by the song duration for the time labels. Player events and slider
 * listeners all end in presentProgress, which updates a label and moves the slider unless the
 * change came from that slider. After a user change, the from and to sliders push each other so
 * that from never ends up past to.
 */
package com.velbevan.karaoke.player.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.design.StringFormatter;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.math.FloatRangeConverter;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class ReplayRangeDialog extends PlayerDialog {
    /**
     * Resolution of every slider in this dialog. All positions go through
     * _sliderToNormalizedPosition, so all three sliders share this scale.
     */
    private static final int SLIDER_MAX_POSITION = 65536;

    /**
     * Set in onAttachToContext and used to scale every time label; until then it stays 0.
     */
    private float _durationInSeconds = 0;
    private final FloatRangeConverter _sliderToNormalizedPosition = new FloatRangeConverter(0, SLIDER_MAX_POSITION, 0, 1);
    private final FloatRangeConverter _normalizedPositionToSeconds = new FloatRangeConverter(0, 1, 0, 0);

    private final TextViewBinding _scrubberTimeTextView = new TextViewBinding(true, R.id.search_song_result_view);
    private final TextViewBinding _playFromTimeTextView = new TextViewBinding(true, R.id.play_from_result_view);
    private final TextViewBinding _playToTimeTextView = new TextViewBinding(true, R.id.play_to_result_view);
    private final SeekBarBinding _scrubberSlider = new SeekBarBinding(true, R.id.search_song_seekbar, SLIDER_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
        // True only between the start and the stop of a touch drag, so moves during a drag preview
        // the time without seeking at every step.
        private boolean _trackingTouch;

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            _trackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens once, at the final position, when the finger lifts.
            _trackingTouch = false;
            seek(seekBar.getProgress());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A user change during a drag only updates the label; updateSlider true leaves the
            // slider where the finger put it. A user change outside a drag seeks straight away.
            // Changes made through setProgress have fromUser false and are ignored.
            if (fromUser) {
                if (_trackingTouch) {
                    presentPlaybackProgress(progress, true);
                } else {
                    seek(progress);
                }
            }
        }
    });
    private final SeekBarBinding _playFromSlider = new SeekBarBinding(true, R.id.play_from_seekbar, SLIDER_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Dragging play-from past play-to drags play-to along with it.
                presentPlayFrom(progress, true, true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    });
    private final SeekBarBinding _playToSlider = new SeekBarBinding(true, R.id.play_to_seekbar, SLIDER_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Dragging play-to below play-from pulls play-from down to it.
                presentPlayTo(progress, true, true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    });

    private final ClickableViewBinding _playFromButton = new ClickableViewBinding(true, R.id.play_from_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Copies the scrubber position into play-from. updateSlider false makes the play-from
            // slider jump to it, and alignment may push play-to.
            presentPlayFrom(_scrubberSlider.getProgress(), false, true);
        }
    });
    private final ClickableViewBinding _playToButton = new ClickableViewBinding(true, R.id.play_to_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Copies the scrubber position into play-to, which may pull play-from down.
            presentPlayTo(_scrubberSlider.getProgress(), false, true);
        }
    });

    /**
     * The same view is bound twice: this binding only drives the visibility chosen in onCreate,
     * while _beginPlaybackButton handles the click.
     */
    private final ViewBinding _beginPlaybackButtonContainer = new ViewBinding(true, R.id.play_button);
    private final ClickableViewBinding _beginPlaybackButton = new ClickableViewBinding(true, R.id.play_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismissAndBeginReplay();
        }
    });

    private final ViewBinding _beginRecordingButtonContainer = new ViewBinding(true, R.id.record_button);
    private final ClickableViewBinding _beginRecordingButton = new ClickableViewBinding(true, R.id.record_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismissAndBeginRecording();
        }
    });

    private final ClickableViewBinding _cancelButton = new ClickableViewBinding(true, R.id.cancel_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    });

    /**
     * Groups all bindings so they are attached to the inflated layout in onUICreated and detached
     * together in onDestroyUI.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
			_scrubberTimeTextView, _playFromTimeTextView, _playToTimeTextView,
			_scrubberSlider, _playFromSlider, _playToSlider,
			_playFromButton, _playToButton,
			_beginPlaybackButton, _beginPlaybackButtonContainer,
			_beginRecordingButton, _beginRecordingButtonContainer,
			_cancelButton);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments decide whether the dialog ends by starting a replay or a recording; only
        // one of the two buttons is shown.
        boolean forRecording = decodeForRecordingParameter(getArguments());
        _beginPlaybackButtonContainer.setVisibility(forRecording ? View.GONE : View.VISIBLE);
        _beginRecordingButtonContainer.setVisibility(forRecording ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState) {
        super.onDialogCreated(builder, savedInstanceState);
        builder.setTitle(R.string.replay_range);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_player_replayrange_dialog, null);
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

    @Override
    protected void onAttachToContext() {
        // The duration is read before anything is presented, because presentProgress multiplies by
        // it to build every time label.
        _durationInSeconds = getPlaybackDurationSeconds();
        _normalizedPositionToSeconds.setSecondRange(0, _durationInSeconds);

        // Fills all three sliders and labels from the player's stored values. Alignment is off, so
        // the stored values are shown unchanged.
        presentPlaybackProgress(false);
        presentPlayFrom();
        presentPlayTo();
    }

    @Override
    protected void onPlaybackProgress(float progress) {
        super.onPlaybackProgress(progress);

        // While the user drags the scrubber, progress updates from the player are skipped so the
        // slider does not jump away from the finger.
        if(!_scrubberSlider.isTrackingTouch()) {
            presentPlaybackProgress(false);
        }
    }

    private void seek(int sliderPosition) {
        // Calls the inherited seek with the 0..1 fraction, then redraws from the progress the
        // player now reports and moves the scrubber to it.
        seek(_sliderToNormalizedPosition.firstToSecond(sliderPosition));
        presentPlaybackProgress(false);
    }

    private void dismissAndBeginReplay() {
        // Both ends are passed as 0..1 fractions of the song; for example, sliders at 0 and 65536
        // give 0 and 1, the whole song. They are read before dismiss(), while the views are still
        // bound.
        beginReplay(
                _sliderToNormalizedPosition.firstToSecond(_playFromSlider.getProgress()),
                _sliderToNormalizedPosition.firstToSecond(_playToSlider.getProgress()));
        dismiss();
    }

    private void dismissAndBeginRecording() {
        // Same conversion as dismissAndBeginReplay, but starts a recording instead.
        beginRecording(
                _sliderToNormalizedPosition.firstToSecond(_playFromSlider.getProgress()),
                _sliderToNormalizedPosition.firstToSecond(_playToSlider.getProgress()));
        dismiss();
    }

    private void presentPlaybackProgress(boolean updateSlider) {
        presentPlaybackProgress(getPlaybackProgress(), updateSlider);
    }

    private void presentPlaybackProgress(float normalizedPlaybackProgress, boolean updateSlider) {
        // Converts a 0..1 fraction into a slider position; the int cast drops any fractional part.
        presentPlaybackProgress((int)_sliderToNormalizedPosition.secondToFirst(normalizedPlaybackProgress), updateSlider);
    }

    private void presentPlaybackProgress(int sliderPosition, boolean updateSlider) {
        presentProgress(sliderPosition, updateSlider, _scrubberSlider, _scrubberTimeTextView);
    }

    private void presentPlayFrom() {
        presentPlayFrom(getPlayFromProgress(), false, false);
    }

    private void presentPlayFrom(int sliderPosition, boolean updateSlider, boolean alignPlayTo) {
        presentProgress(sliderPosition, updateSlider, _playFromSlider, _playFromTimeTextView);
        // The other side is presented with alignment off, so the two methods cannot call each
        // other back and forth. updateSlider false moves the play-to slider to match.
        if(alignPlayTo && sliderPosition > _playToSlider.getProgress()) {
            presentPlayTo(sliderPosition, false, false);
        }
    }

    private void presentPlayFrom(float normalizedPlayFromProgress, boolean updateSlider, boolean alignPlayTo) {
        presentPlayFrom((int)_sliderToNormalizedPosition.secondToFirst(normalizedPlayFromProgress), updateSlider, alignPlayTo);
    }

    private void presentPlayTo() {
        presentPlayTo(getPlayToProgress(), false, false);
    }

    private void presentPlayTo(int sliderPosition, boolean updateSlider, boolean alignPlayFrom) {
        presentProgress(sliderPosition, updateSlider, _playToSlider, _playToTimeTextView);
        // Mirror of presentPlayFrom: a to-position below from drags the play-from slider down with
        // alignment off.
        if(alignPlayFrom && sliderPosition < _playFromSlider.getProgress()) {
            presentPlayFrom(sliderPosition, false, false);
        }
    }

    private void presentPlayTo(float normalizedPlayToProgress, boolean updateSlider, boolean alignPlayFrom) {
        presentPlayTo((int)_sliderToNormalizedPosition.secondToFirst(normalizedPlayToProgress), updateSlider, alignPlayFrom);
    }

    private void presentProgress(int sliderPosition, boolean updateSlider, SeekBarBinding slider, TextViewBinding textView) {
    	// The slider is only moved when the change did not come from the slider itself
    	if (!updateSlider)
			slider.setProgress(sliderPosition);
        // The label shows duration times the 0..1 fraction in seconds, with the duration passed
        // alongside. For example, position 65536 on a 200 s song gives 200 s.
        textView.setText(StringFormatter.formatPlaybackPositionSeconds(_durationInSeconds * _sliderToNormalizedPosition.firstToSecond(sliderPosition), _durationInSeconds));
    }
}
