/*
 * Shows a list's alphanumeric index as a single-choice dialog. encodeStartupParameters stores the
 * entries and the checked section in the arguments, and onDialogCreated turns the entries into
 * captions. A tap dispatches the tapped entry as event 0 and closes the dialog; callers read the
 * entry back with decodePickedEntry.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.data.fetch.AlphanumericIndexEntry;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;

/**
 * A-Z jump: lists the captions of a list's alphanumeric index with the current section checked.
 * Picking one dispatches event 0 with the picked entry; read it with decodePickedEntry.
 */
public class AlphanumericIndexPickerDialog extends AlertDialogFragment
{
    private static final String INDEX_PARAMETER_ID = "AwkEDQ8LBgoPDgIBCAUMBw";
    private static final String SECTION_PARAMETER_ID = "DgUIBAkDCw0GAQoPBwIMAA";

    /**
     * currentSection is the position in the entries that starts checked; AlertDialog treats -1 as
     * no checked item.
     */
    public static Bundle encodeStartupParameters(AlphanumericIndexEntry[] index, int currentSection)
    {
        final Bundle args = new Bundle();
        args.putParcelableArray(INDEX_PARAMETER_ID, index);
        args.putInt(SECTION_PARAMETER_ID, currentSection);
        return args;
    }

    /**
     * Only a cast, so the data must be the entry this dialog dispatched.
     */
    public static AlphanumericIndexEntry decodePickedEntry(Object data)
    {
        return (AlphanumericIndexEntry) data;
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState)
    {
        super.onDialogCreated(builder, savedInstanceState);

        // The entries come back as Parcelable[] and are cast one by one. The captions keep the
        // entries' order, so the tapped position indexes both arrays.
        final Parcelable[] index = getArguments().getParcelableArray(INDEX_PARAMETER_ID);
        final String[] captions = new String[index.length];
        for (int i = 0; i < index.length; i++)
        {
            captions[i] = ((AlphanumericIndexEntry) index[i]).caption;
        }

        builder.setTitle(R.string.shared_fetchkaraokelist_alphanumeric_index_dialog_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setSingleChoiceItems(captions, getArguments().getInt(SECTION_PARAMETER_ID), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Dispatches the entry itself rather than its position.
                dispatchFragmentEvent(0, index[which]);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The list is the dialog's own; no custom view.
        return null;
    }
}
