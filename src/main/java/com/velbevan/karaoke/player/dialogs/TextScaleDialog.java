/*
 * Lets the user pick a text scale with a slider, shows it as a percentage label, and offers revert
 * and reset buttons. Slider positions and scale values are converted through _sliderToScale. Each
 * change goes through the parent dialog's setTextScale before presentTextScale refreshes the
 * label, and refreshes the slider too when the change did not come from dragging it. The view
 * bindings are attached in onUICreated and detached in onDestroyUI. The converter's scale range is
 * set in onAttachToContext before the first refresh.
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

public class TextScaleDialog extends SettingsDialog {
    /**
     * 256 * 256 gives 65536 slider steps, so the slider moves the scale in very fine increments.
     */
    private static final int SLIDER_MAX_POSITION = 256 * 256;
    /**
     * At first this maps positions 0..65536 to scales 1.0..2.0; onAttachToContext replaces the
     * scale side with the dialog's minimum and maximum.
     */
    private final FloatRangeConverter _sliderToScale = new FloatRangeConverter(0.0f, SLIDER_MAX_POSITION,
            1.0f, 2.0f);
    /**
     * Turns a scale into the label number, read as a linear map where 1.0 becomes 100, so a scale
     * of 1.25 shows as 125%.
     */
    private final FloatRangeConverter _scaleToHumanReadable = new FloatRangeConverter(0.0f, 1.0f,
            0.0f, 100.0f);
    private final TextViewBinding _scaleTextView = new TextViewBinding(true, R.id.scale_text_view);
    private final SeekBarBinding _scaleSlider = new SeekBarBinding(true, R.id.text_scale_seekbar,
            SLIDER_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by presentTextScale arrives with fromUser false and is ignored, so
            // updating the slider from code does not write the scale back.
            if (fromUser) {
                setScale(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // When the drag ends, the slider is moved to the position for whatever getTextScale
            // now returns, so the two agree.
            presentTextScale(false);
        }
    });
    private final ClickableViewBinding _revertButton = new ClickableViewBinding(true, R.id.revert_button_text_scale,
            new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            revert();
        }
    });
    private final ClickableViewBinding _resetButton = new ClickableViewBinding(true, R.id.reset_button_text_scale,
            new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reset();
        }
    });
    private final ContentViewBinding _contentView = new ContentViewBinding(_scaleTextView, _scaleSlider,
            _revertButton, _resetButton);

    @Override
    protected void onAttachToContext() {
        super.onAttachToContext();
        // This must run before presentTextScale so the first slider position is computed against
        // the dialog's real scale bounds.
        this._sliderToScale.setSecondRange(getMinTextScale(), getMaxTextScale());
        presentTextScale(false);
    }

    @Override
    protected void onTextScaleChanged(float newScale) {
        super.onTextScaleChanged(newScale);
        // Passing false moves the slider as well, since this change did not come from dragging it.
        presentTextScale(newScale, false);
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState) {
        super.onDialogCreated(builder, savedInstanceState);
        builder.setTitle(R.string.text_scale);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_player_textscale_dialog, container, false);
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);
        this._contentView.attach(view);
    }

    @Override
    protected void onDestroyUI() {
        this._contentView.detach();
        super.onDestroyUI();
    }

    private void reset() {
        // Passing false makes the slider jump to the position for scale 1.
        setScale(1, false);
    }

    private void revert() {
        revertTextScale();
        presentTextScale(false);
    }

    private void setScale(int sliderPosition) {
        final float scale = (float)this._sliderToScale.firstToSecond(sliderPosition);

        // Passing true leaves the slider where the finger put it.
        setScale(scale, true);
    }

    private void setScale(float scale, boolean userInteractionSource) {
        this.setTextScale(scale);
        presentTextScale(userInteractionSource);
    }

    private void presentTextScale(boolean userInteractionSource) {
        presentTextScale(this.getTextScale(), userInteractionSource);
    }

    private void presentTextScale(float scale, boolean userInteractionSource) {
        if (!userInteractionSource) {
            _scaleSlider.setProgress((int)this._sliderToScale.secondToFirst(scale));
        }
        // The int cast truncates the value, so a scale of 1.257 gives 125.7 and shows as "125%".
        _scaleTextView.setText(Integer.toString((int)this._scaleToHumanReadable.firstToSecond(scale)) + "%");
    }
}
