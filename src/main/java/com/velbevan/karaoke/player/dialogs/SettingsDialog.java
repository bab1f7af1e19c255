/*
 * Base for player settings dialogs that mirrors the player's user-settings state: a saving screen,
 * a save-failed screen with retry, and a save button shown only in the CHANGED state. Each
 * overridden setter and change callback calls the inherited method first and then
 * presentSettingsState(). That method re-reads the state and redraws only if it differs from the
 * last one drawn, held in _userSettingsState. Subclasses get this bookkeeping by going through
 * these overrides. The arguments choose between a done button and a record button as the way out.
 */
package com.velbevan.karaoke.player.dialogs;

import android.os.Bundle;
import android.view.View;

import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public abstract class SettingsDialog extends PlayerDialog {
    /**
     * Last state drawn, compared by identity in presentSettingsState(); it is null until the first
     * draw.
     */
    private KaraokePlayer.UserSettingsState _userSettingsState;

    private final ViewBinding _savingScreen = new ViewBinding(true, R.id.saving_layout, View.GONE);
    private final ViewBinding _savingErrorScreen = new ViewBinding(true, R.id.saving_failed_layout, View.GONE);

    private final ClickableViewBinding _saveButton = new ClickableViewBinding(true, R.id.save_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            saveUserSettings();
        }
    });

    /**
     * Retry runs the same save as the save button.
     */
    private final ClickableViewBinding _retryButton = new ClickableViewBinding(true, R.id.retry_saving_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            saveUserSettings();
        }
    });

    private final ViewBinding _doneButtonContainer = new ViewBinding(false, R.id.done_button);
    private final ClickableViewBinding _doneButton = new ClickableViewBinding(true, R.id.done_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    });

    private final ViewBinding _beginRecordingButtonContainer = new ViewBinding(false, R.id.record_button);
    private final ClickableViewBinding _beginRecordingButton = new ClickableViewBinding(false, R.id.record_button, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismissAndBeginRecording();
        }
    });

	private final ViewBinding _saveButtonContainer = new ViewBinding(true, R.id.save_button);

    private final ContentViewBinding _contentView = new ContentViewBinding(
    		_savingScreen, _savingErrorScreen, _saveButton,
			_saveButtonContainer,
    		_retryButton, _doneButton, _doneButtonContainer,
			_beginRecordingButton, _beginRecordingButtonContainer);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only one of done or record is shown, depending on the arguments.
        boolean forRecording = decodeForRecordingParameter(getArguments());
        _doneButtonContainer.setVisibility(forRecording ? View.GONE : View.VISIBLE);
        _beginRecordingButtonContainer.setVisibility(forRecording ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachToContext() {
        // Draws unconditionally, so the cached state starts in step with the player.
        presentSettingsState(getUserSettingsState());
    }

    @Override
    protected void onUserSettingsStateChanged(KaraokePlayer.UserSettingsState settingsState) {
        super.onUserSettingsStateChanged(settingsState);

        // The state handed in is drawn directly, without comparing it to the cache.
        presentSettingsState(settingsState);
    }

    @Override
    protected void onTextScaleChanged(float value) {
        super.onTextScaleChanged(value);
        // Re-checks the settings state after each text scale change.
        presentSettingsState();
    }

    @Override
    protected void onTempoPitchChanged(float tempo, float pitch) {
        super.onTempoPitchChanged(tempo, pitch);
        presentSettingsState();
    }

    @Override
    protected void saveUserSettings() {
        // The state is re-read after the save call, so the screens follow whatever state the save
        // leaves behind.
        super.saveUserSettings();
        presentSettingsState();
    }

    @Override
    protected void setTextScale(float value) {
        super.setTextScale(value);
        presentSettingsState();
    }

    @Override
    protected void revertTextScale() {
        super.revertTextScale();
        presentSettingsState();
    }

    @Override
    protected void setTempo(float value) {
        super.setTempo(value);
        presentSettingsState();
    }

    @Override
    protected void setPitch(float value) {
        super.setPitch(value);
        presentSettingsState();
    }

    @Override
    protected void setTempoPitch(float tempo, float pitch) {
        super.setTempoPitch(tempo, pitch);
        presentSettingsState();
    }

    @Override
    protected void revertTempoPitch() {
        super.revertTempoPitch();
        presentSettingsState();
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

    /**
     * Cheap to call after every change: it only touches views when the state differs from the last
     * one drawn.
     */
    protected final void presentSettingsState() {
        KaraokePlayer.UserSettingsState state = getUserSettingsState();
        if(_userSettingsState != state) {
            presentSettingsState(state);
        }
    }

    private void presentSettingsState(KaraokePlayer.UserSettingsState settingsState) {
        // For states other than SAVING, SAVE_FAILED and CHANGED, all three views are hidden.
        _userSettingsState = settingsState;

        _savingScreen.setVisibility(
                settingsState == KaraokePlayer.UserSettingsState.SAVING ? View.VISIBLE : View.GONE);
        _savingErrorScreen.setVisibility(
                settingsState == KaraokePlayer.UserSettingsState.SAVE_FAILED ? View.VISIBLE : View.GONE);
        _saveButtonContainer.setVisibility(
                settingsState == KaraokePlayer.UserSettingsState.CHANGED ? View.VISIBLE : View.GONE);
    }

    private void dismissAndBeginRecording() {
        // Recording is started before dismiss(), while the dialog is still attached.
        beginRecording();
        dismiss();
    }
}
