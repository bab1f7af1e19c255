/*
 * Shows recording details with the mixing studio preview layout and, once the details model
 * exists, shows a one-time intro dialog when the authorization manager reports that uploading is
 * available. Whether the dialog has been shown is kept in InstanceData and saved with the activity
 * state, so it does not come back when the activity is recreated.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.ui.main.recordings.details.DetailsActivity;
import com.velbevan.karaoke.app.ui.main.recordings.details.DetailsModel;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.instancedata.BooleanInstanceData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;

public class PreviewActivity extends DetailsActivity {
    private static final String INSTANCE_DATA_ID = "4ab07384-e008-4be4-884a-7c8d3e3596b1";
    private static final String INTRO_DIALOG_TAG = "ce77cda3-e699-4fb0-8236-ceb661a05554";

    public static Intent encodeStartupParameters(Context context, RecordingID recordingID) {
        // Builds an Intent that targets this activity and passes it to the inherited
        // encodeStartupParameters, which adds the recording ID.
        return encodeStartupParameters(recordingID, new Intent(context, PreviewActivity.class));
    }

    private InstanceData _instanceData;
    /**
     * Starts false and becomes true the first time the dialog is shown.
     */
    private final BooleanInstanceData _introDialogShown = new BooleanInstanceData(false);

    @Override
    protected void onModelCreated(DetailsModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);

        // Built from savedInstanceState after the base model setup, so a flag saved earlier has
        // already been restored by the check below.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _introDialogShown);

        if (_authorizationManager.isUploadingAvailable() && !_introDialogShown.get()) {
            // Set before the dialog is shown so that a save happening while the dialog is open
            // already records it as shown.
            _introDialogShown.set(true);

            ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());
            // The message is the language pack's "MessageAfterRecording" text, and the dialog's
            // only button is the cancel button titled OK.
            dialog.show(getChildFragmentManager(), INTRO_DIALOG_TAG, ConfirmationDialogFragment.buildStartupParameters()
                    .setMessage(_authorizationManager.getLanguagePack().get("MessageAfterRecording"))
                    .setCancelButtonTitle(R.string.ok)
                    .encode());
        }
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_mixingstudio_preview, container, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Relies on onModelCreated having already created _instanceData.
        _instanceData.save(outState);
    }
}
