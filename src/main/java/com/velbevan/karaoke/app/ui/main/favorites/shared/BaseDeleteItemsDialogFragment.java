/*
 * Base confirmation dialog for deleting a list of items chosen by ID. Callers store the IDs in the
 * arguments Bundle with encodeStartupParameters. When Delete is pressed, the same list is read
 * back and sent as a RESULT_OK fragment event in ResultData. Subclasses choose only the title
 * resource; the dialog has no custom view, only a title and Cancel and Delete buttons.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;

public abstract class BaseDeleteItemsDialogFragment extends AlertDialogFragment
{
    /**
     * Request Parameters:
     */
    private static final String IDS_PARAMETER_ID = "3e5c293f-98c6-4ff1-bcbb-659a1475840e";

    /**
     * Convenience overload that builds a new Bundle holding only the IDs.
     */
    public static Bundle encodeStartupParameters(ArrayList<String> ids)
    {
        Bundle args = new Bundle();
        encodeStartupParameters(ids, args);
        return args;
    }

    /**
     * Writes under a fixed key, so a second call on the same Bundle replaces the earlier list.
     */
    public static void encodeStartupParameters(ArrayList<String> ids, Bundle args)
    {
        args.putStringArrayList(IDS_PARAMETER_ID, ids);
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedState)
    {
        super.onDialogCreated(builder, savedState);
        builder.setTitle(onDialogTitleResourceIDRequested());
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete_button, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                handleDeleteButtonClicked();
            }
        });
    }

    private void handleDeleteButtonClicked()
    {
        // The event carries the list exactly as stored in the arguments; if no IDs were ever
        // encoded, ids is null.
        dispatchFragmentEvent(Activity.RESULT_OK, new ResultData(getArguments().getStringArrayList(IDS_PARAMETER_ID)));
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        // Returns no content view, so the dialog shows only its title and buttons.
        return null;
    }

    /**
     * Subclasses return the string resource used as the dialog title.
     */
    protected abstract int onDialogTitleResourceIDRequested();

    public static class ResultData
    {
        public final ArrayList<String> ids;

        public ResultData(ArrayList<String> ids)
        {
            this.ids = ids;
        }
    }
}
