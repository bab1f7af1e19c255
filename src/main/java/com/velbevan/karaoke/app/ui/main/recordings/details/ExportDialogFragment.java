/*
 * Shows a dialog asking for the file name to export a recording under, optionally tied to a
 * destination URI. Callers build its arguments with encodeStartupParameters and onCreate reads
 * them back. The positive button validates the name, and a valid name is dispatched as a RESULT_OK
 * fragment event carrying ResultData, which receivers unpack with decodeResultData. An empty or
 * rejected name keeps the dialog open and shows a toast.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class ExportDialogFragment extends AlertDialogFragment
{
    private static final String URI_PARAMETER_ID = "lzBq42OYXEqI5fetObk2Ng";
    private static final String FILENAME_PARAMETER_ID = "fc05aec4-8bee-437a-97df-b34ff946da2e";

    public static class ResultData
    {
        /**
         * Null when the dialog was started without a destination URI.
         */
        public final Uri exportURI;
        public final String filename;

        public ResultData(Uri exportURI, String filename)
        {
            this.exportURI = exportURI;
            this.filename = filename;
        }
    }

    public static final int RESULT_OK = 0;

    /**
     * Writes into and returns the given bundle. A null URI is simply omitted, which onCreate later
     * reads back as null; the default file name is always stored, even when null.
     */
    public static Bundle encodeStartupParameters(Uri exportURI, String defaultFilename, Bundle parameters)
    {
        if (exportURI != null)
            parameters.putString(URI_PARAMETER_ID, exportURI.toString());

        parameters.putString(FILENAME_PARAMETER_ID, defaultFilename);

        return parameters;
    }

    public static ResultData decodeResultData(Object value)
    {
        // A plain cast of the event value; anything other than the ResultData dispatched by
        // validateInput throws ClassCastException.
        return (ResultData)value;
    }

    private final InputTextViewBinding _filenameInput = new InputTextViewBinding(true, R.id.name_for_video_edittext);
    private final ContentViewBinding _contentView = new ContentViewBinding(_filenameInput);
    private Uri _exportURI;

    public ExportDialogFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        String uriString = arguments.getString(URI_PARAMETER_ID);
        _exportURI = (uriString == null ? null : Uri.parse(uriString));

        // Only the first creation seeds the default name, so on recreation the default is not
        // written over the input again.
        if (savedInstanceState == null)
            _filenameInput.setText(arguments.getString(FILENAME_PARAMETER_ID));
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder dialogBuilder, Bundle savedInstanceState)
    {
        super.onDialogCreated(dialogBuilder, savedInstanceState);

        dialogBuilder.setTitle(R.string.main_recordings_details_export_dialog_title);

        // The explanatory message appears only when no destination URI was supplied.
        if (_exportURI == null)
            dialogBuilder.setMessage(R.string.main_recordings_details_export_dialog_message);

        dialogBuilder.setNegativeButton(R.string.cancel, null);
        // Null listeners here; the positive button gets its real listener in onStart.
        dialogBuilder.setPositiveButton(R.string.ok, null);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_main_recordings_details_export_dialog, container, false);
    }

    @Override
    protected void onUICreated(View ui)
    {
        super.onUICreated(ui);

        _contentView.attach(ui);
    }

    @Override
    public void onDestroyUI()
    {
        _contentView.detach();

        super.onDestroyUI();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Replacing the listener once the dialog is shown stops AlertDialog's automatic dismiss on
        // a positive click, so the dialog closes only when validateInput succeeds.
        getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                handleAddButtonClicked();
            }
        });
    }

    private void handleAddButtonClicked()
    {
        if (validateInput())
            dismiss();
    }

    public boolean validateInput()
    {
        // UserInputValidator decides what counts as acceptable; a rejected name shows a toast,
        // sends no event and leaves the dialog open.
        CharSequence filename = _filenameInput.getText();

        if (!UserInputValidator.validateString(filename))
        {
            Toast.makeText(getActivity(), R.string.main_recordings_details_export_message_empty, Toast.LENGTH_SHORT).show();

            return false;
        }

        // The result event is dispatched before returning true, so it precedes the dismiss in
        // handleAddButtonClicked.
        dispatchFragmentEvent(RESULT_OK, new ResultData(_exportURI, filename.toString()));

        return true;
    }
}
