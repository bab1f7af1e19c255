/*
 * Asks whether to begin playback or recording and reports the choice as a fragment event. Both
 * buttons are bound through one ContentViewBinding that is attached after the layout is inflated
 * and detached when the UI is destroyed. Each click sends its event code and then dismisses the
 * dialog.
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

public class PlayOrRecordDialog extends AlertDialogFragment {
    /**
     * These codes reuse the values 0x01 and 0x02 that ExitConfirmationDialog uses, so they only
     * have meaning within this dialog.
     */
    public static final int EVENT_CODE_BEGIN_PLAYBACK = 0x01;
    public static final int EVENT_CODE_BEGIN_RECORDING = 0x02;

    private final ClickableViewBinding _beginPlaybackButton = new ClickableViewBinding(
            true,
            R.id.begin_playback_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBeginPlaybackButtonClicked();
                }
            });

    private final ClickableViewBinding _beginRecordingButton = new ClickableViewBinding(
            true,
            R.id.begin_recording_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBeginRecordingButtonClicked();
                }
            });


    /**
     * Attaching and detaching this one group covers both buttons.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
            _beginPlaybackButton,
            _beginRecordingButton);

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_player_playorrecord_dialog, container, false);
    }

    @Override
    protected void onUICreated(View containerView) {
        super.onUICreated(containerView);

        _contentView.attach(containerView);
    }

    @Override
    protected void onDestroyUI() {
        _contentView.detach();

        super.onDestroyUI();
    }

    /**
     * The event is sent before dismissing, and the handler for the other button works the same
     * way.
     */
    private void handleBeginPlaybackButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_BEGIN_PLAYBACK);
        dismiss();
    }

    private void handleBeginRecordingButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_BEGIN_RECORDING);
        dismiss();
    }
}
