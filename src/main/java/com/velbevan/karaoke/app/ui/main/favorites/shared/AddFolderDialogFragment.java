/*
 * Dialog that asks for a new playlist title. Its layout holds a text box bound through
 * InputTextViewBinding, attached in onUICreated and detached in onDestroyUI. The positive button's
 * listener is installed in onStart, after the dialog exists. A valid title is sent as a RESULT_OK
 * fragment event carrying ResultData before the dialog is dismissed; an invalid one shows a toast
 * and leaves the dialog open.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class AddFolderDialogFragment extends AlertDialogFragment
{
    /**
     * Binds the text box with id folder_textbox; the first argument is passed to the binding as
     * given.
     */
    private final InputTextViewBinding _titleInput = new InputTextViewBinding(true, R.id.folder_textbox);
    /**
     * Groups the title binding so a single attach and detach covers it.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_titleInput);

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedState)
    {
        super.onDialogCreated(builder, savedState);
        builder.setTitle(R.string.add_playlist_title);
        builder.setMessage(R.string.add_playlist_text);
        builder.setNegativeButton(R.string.cancel, null);
        // A null listener here is replaced in onStart.
        builder.setPositiveButton(R.string.add_button, null);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        return inflater.inflate(R.layout.ui_main_favorites_add_folder_dialog, container, false);
    }

    @Override
    protected void onUICreated(View view)
    {
        super.onUICreated(view);
        // Attach runs after the base setup, once the view exists; _titleInput.getText reads from
        // the bound view.
        _contentView.attach(view);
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
        // Keeps the soft keyboard visible while the dialog is shown, so the user can type the
        // title straight away.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // the click listener is set here so the dialog stays open on invalid input
        getDialog().getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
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
        // Dismissal happens only after validateInput has already dispatched the result.
        if (validateInput())
        {
            dismiss();
        }
    }

    /**
     * Public and not just a check: when the title passes UserInputValidator.validateString, the
     * RESULT_OK event is dispatched here, so every call with a valid title sends another event.
     */
    public boolean validateInput()
    {
        CharSequence title = _titleInput.getText();
        if (UserInputValidator.validateString(title))
        {
            dispatchFragmentEvent(Activity.RESULT_OK, new ResultData(title.toString()));
            return true;
        }
        // Failure path: a short toast; the dialog stays open for another try.
        Toast.makeText(getActivity(), R.string.toast_playlist_dialog_empty, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Event payload: the title converted to a String.
     */
    public static class ResultData
    {
        public final String title;

        public ResultData(String title)
        {
            this.title = title;
        }
    }
}
