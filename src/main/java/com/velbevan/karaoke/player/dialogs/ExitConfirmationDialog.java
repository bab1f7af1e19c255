/*
 * Shows the exit confirmation dialog for the player and reports the user's choice to the host
 * through dispatchFragmentEvent before dismissing. Two flags come in through the arguments bundle
 * built by encodeStartupParameters, and onCreate reads them to choose which buttons are visible.
 * The view bindings are grouped in one ContentViewBinding, which is attached once the inflated
 * layout exists and detached when the UI is destroyed. Each button's click listener calls its own
 * private handler, and every handler ends by dismissing the dialog.
 */
package com.velbevan.karaoke.player.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class ExitConfirmationDialog extends AlertDialogFragment {
    /**
     * Bundle keys used only by encodeStartupParameters and onCreate, so the two sides always use
     * the same keys.
     */
    private static final String FROM_USER_PARAMETER_ID = "a623ab37-c0b5-43f4-a0e6-4d1bbfd3a6f5";
    private static final String IN_RECORDING_PARAMETER_ID = "bce77ff4-3b37-438f-8a49-15e8a68b53f5";

    /**
     * Event codes passed to dispatchFragmentEvent; the restart button sends either
     * RESTART_RECORDING or RESTART_PLAYBACK, depending on the recording flag.
     */
    public static final int EVENT_CODE_RESTART_PLAYBACK = 0x03;
    public static final int EVENT_CODE_RESTART_RECORDING = 0x02;
    public static final int EVENT_CODE_SAVE_RECORDING = 0x01;
    public static final int EVENT_CODE_CLOSE = 0x04;

    /**
     * A host that omits a flag gets false for it, because onCreate reads both with getBoolean's
     * default.
     */
    public static Bundle encodeStartupParameters(boolean fromUser, boolean inRecording) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_USER_PARAMETER_ID, fromUser);
        bundle.putBoolean(IN_RECORDING_PARAMETER_ID, inRecording);
        return bundle;
    }

    /**
     * Each container binding and its clickable binding point at the same view id: the container
     * carries the visibility chosen in onCreate, and the clickable one carries the listener. The
     * save and restart pairs work the same way.
     */
    private final ViewBinding _keepSingingButtonContainer = new ViewBinding(
            true,
            R.id.keep_singing_button);

    private final ClickableViewBinding _keepSingingButton = new ClickableViewBinding(
            true,
            R.id.keep_singing_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleKeepSingingButtonClicked();
                }
            });

    private final ViewBinding _saveRecordingButtonContainer = new ViewBinding(
            true,
            R.id.save_recording_button);

    private final ClickableViewBinding _saveRecordingButton = new ClickableViewBinding(
            true,
            R.id.save_recording_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleSaveRecordingButtonClicked();
                }
            });

    private final ViewBinding _restartButtonContainer = new ViewBinding(
            true,
            R.id.restart_song_button);

    private final ClickableViewBinding _restartButton = new ClickableViewBinding(
            true,
            R.id.restart_song_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleRestartButtonClicked();
                }
            });

    /**
     * The close button has no container binding, so this class never changes its visibility.
     */
    private final ClickableViewBinding _closeButton = new ClickableViewBinding(
            true,
            R.id.close_player_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleCloseButtonClicked();
                }
            });

    /**
     * Lists every binding so a single attach and a single detach cover them all.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
            _keepSingingButtonContainer,
            _keepSingingButton,
            _saveRecordingButtonContainer,
            _saveRecordingButton,
            _restartButtonContainer,
            _restartButton,
            _closeButton);

    /**
     * Set in onCreate and read again by handleRestartButtonClicked to choose its event code.
     */
    private boolean _isInRecording;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments returns null when no arguments were set, and the getBoolean call would then
        // fail, so the host must pass a bundle.
        Bundle arguments = getArguments();

        boolean fromUser = arguments.getBoolean(FROM_USER_PARAMETER_ID);
        _isInRecording = arguments.getBoolean(IN_RECORDING_PARAMETER_ID);

        // Recording: keep-singing, save and restart are all shown. Not recording with fromUser
        // true: only keep-singing is shown. Not recording with fromUser false: only restart is
        // shown.
        if (_isInRecording) {
            _keepSingingButtonContainer.setVisibility(View.VISIBLE);
            _saveRecordingButtonContainer.setVisibility(View.VISIBLE);
            _restartButtonContainer.setVisibility(View.VISIBLE);
        } else {
            _keepSingingButtonContainer.setVisibility(fromUser ? View.VISIBLE : View.GONE);
            _saveRecordingButtonContainer.setVisibility(View.GONE);
            _restartButtonContainer.setVisibility(fromUser ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_player_exitconfirmation_dialog, container, false);
    }

    @Override
    protected void onUICreated(View containerView) {
        // Bindings attach after the base setup and detach before the base teardown, so they only
        // touch a live view tree.
        super.onUICreated(containerView);

        _contentView.attach(containerView);
    }

    @Override
    protected void onDestroyUI() {
        _contentView.detach();

        super.onDestroyUI();
    }

    /**
     * The only handler that sends no event, so the host is not told of this choice.
     */
    private void handleKeepSingingButtonClicked() {
        dismiss();
    }

    private void handleSaveRecordingButtonClicked() {
        // The event is sent while the dialog is still showing; dismissing comes after it.
        dispatchFragmentEvent(EVENT_CODE_SAVE_RECORDING);
        dismiss();
    }

    /**
     * For example, a dialog opened with inRecording true sends 0x02 here, and one opened with
     * false sends 0x03.
     */
    private void handleRestartButtonClicked() {
        if (_isInRecording) {
            dispatchFragmentEvent(EVENT_CODE_RESTART_RECORDING);
        } else {
            dispatchFragmentEvent(EVENT_CODE_RESTART_PLAYBACK);
        }

        dismiss();
    }

    private void handleCloseButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_CLOSE);
        dismiss();
    }
}
