/*
 * Shows one read-only status message with an OK button. The caller packs the message into the
 * fragment arguments with createStartupParameters, and onCreate reads it back before
 * onDialogCreated puts it on the builder.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;

public class SongRequestStatusDialog extends AlertDialogFragment {
    /**
     * Bundle key shared by the writers below and the read in onCreate.
     */
    public static final String MESSAGE_PARAMETER_ID = "28480376-9aa9-42d2-9780-efdf86ba9707";

    public static Bundle createStartupParameters(String message) {
        Bundle bundle = new Bundle();
        createStartupParameters(message, bundle);
        return bundle;
    }

    /**
     * Writes into an existing bundle, so a caller can add the message alongside other arguments.
     */
    public static void createStartupParameters(String message, Bundle bundle) {
        bundle.putString(MESSAGE_PARAMETER_ID,  message);
    }

    private String _message;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Needs arguments to be set before the fragment is created; a bundle without this key
        // leaves the message null.
        _message = getArguments().getString(MESSAGE_PARAMETER_ID);
    }

    @Override
    protected void onDialogCreated(@NonNull AlertDialog.Builder builder, Bundle bundle) {
        super.onDialogCreated(builder, bundle);

        builder.setMessage(_message);
        builder.setNegativeButton(getString(R.string.ok), null);
    }

    @Override
    protected View onCreateUI(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    private void handleUpdateButtonClicked() {
        dispatchFragmentEvent(Activity.RESULT_OK);
    }
}
