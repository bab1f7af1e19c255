/*
 * Shows an alert whose text comes from an ImportantMessageData in the arguments bundle and reports
 * the pressed button as a fragment event. Callers build the arguments with
 * encodeStartupParameters, onCreate reads them back under the same key, and onDialogCreated uses
 * them for the message and buttons. Every dialog gets an OK button, and a second button that opens
 * cached songs is added only for the CACHE_LIMIT_OVERFLOW kind.
 */
package com.velbevan.karaoke.app.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.data.auth.ImportantMessageData;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;

public class ImportantMessageDialogFragment extends AlertDialogFragment {

    /**
     * The two codes must differ; Activity.RESULT_OK is -1, so it does not clash with 1.
     */
    public static final int EVENT_CODE_OK = Activity.RESULT_OK;
    public static final int EVENT_CODE_OPEN_CACHED_SONGS = 1;

    private final static String IMPORTANT_MESSAGE_PARAMETER_ID = "AwUGAwcMBw0OAQgLBAkCBQ";

    public static Bundle encodeStartupParameters(ImportantMessageData message) {
        return encodeStartupParameters(message, new Bundle());
    }

    /**
     * This overload adds the message to an existing bundle so it can carry other arguments as
     * well; the one-argument form starts from an empty bundle.
     */
    public static Bundle encodeStartupParameters(ImportantMessageData message, Bundle dest) {
        dest.putParcelable(IMPORTANT_MESSAGE_PARAMETER_ID, message);
        return dest;
    }

    private ImportantMessageData _data;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle parameters = getArguments();
        // getArguments must not be null here, so the fragment has to receive a bundle from
        // encodeStartupParameters before it is created.
        _data = parameters.getParcelable(IMPORTANT_MESSAGE_PARAMETER_ID);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder dialog, Bundle savedState) {
        super.onDialogCreated(dialog, savedState);

        dialog.setMessage(_data.message);

        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int button) {
                handleOKButtonClicked();
            }
        });

        // Every other kind leaves the switch with only the OK button.
        switch (_data.kind) {

            case CACHE_LIMIT_OVERFLOW:
                dialog.setNegativeButton("My Dowloads", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        handleCachedSongsButtonClicked();
                    }
                });
                break;

        }
    }

    private void handleOKButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_OK);
    }

    private void handleCachedSongsButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_OPEN_CACHED_SONGS);
    }
}
