/*
 * Confirmation dialog for deleting cached songs. The IDs to delete travel in its arguments, and
 * pressing delete dispatches a RESULT_OK fragment event carrying them back as ResultData. Cancel
 * has no listener and dismisses without an event. No custom view is supplied, so the builder's
 * title, message and buttons make up the dialog.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;

public class DeleteDialogFragment
    extends AlertDialogFragment
{
    public static class ResultData {
        /**
         * The list exactly as read back from the dialog's arguments.
         */
        public final List<String> ids;

        public ResultData(List<String> ids) {
            this.ids = ids;
        }
    }

    /* Startup Parameters */

    private static final String IDS_PARAMETER_ID = "3e5c293f-98c6-4ff1-bcbb-659a1475840e"; // ArrayList<String>

    public static Bundle encodeStartupParameters(ArrayList<String> ids) {
        Bundle output = new Bundle();
        encodeStartupParameters(ids, output);

        return output;
    }

    public static void encodeStartupParameters(ArrayList<String> ids, Bundle output) {
        // Stored as a string array list in the arguments, so the IDs survive re-creation of the
        // dialog.
        output.putStringArrayList(IDS_PARAMETER_ID, ids);
    }

    /* AlertDialogFragment Methods */

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState) {
        super.onDialogCreated(builder, savedInstanceState);

        builder.setTitle(R.string.main_cachedsongs_delete_dialog_title);
        builder.setMessage(R.string.main_cachedsongs_delete_dialog_message);

        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleDeleteButtonClicked();
            }
        });
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        { return null; }

    /* Methods */

    private void handleDeleteButtonClicked() {
        // The IDs are read from the arguments at click time, so the event returns exactly the list
        // given to encodeStartupParameters.
        dispatchFragmentEvent(Activity.RESULT_OK, new ResultData(getArguments().getStringArrayList(IDS_PARAMETER_ID)));
    }
}
