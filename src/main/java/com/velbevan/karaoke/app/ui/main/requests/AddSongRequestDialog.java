/*
 * Shows a dialog that collects a song title and album for a new request and reports them to the
 * parent through a fragment event. The builder sets the title, message and buttons, onCreateUI
 * inflates the two inputs, onUICreated binds them, and onStart replaces the positive button's
 * click handling so that validateRequest decides whether the dialog closes. Only when both fields
 * are non-empty does it dispatch RESULT_OK with an AddSongResultData and dismiss. Otherwise a
 * toast names the missing field and the dialog stays open.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class AddSongRequestDialog extends AlertDialogFragment {
    /**
     * Immutable pair sent as the event data; SongRequestsFragment casts it back to read the title
     * and album.
     */
    public static class AddSongResultData {
        public AddSongResultData(String title, String album) {
            this.title = title;
            this.album = album;
        }

        public final String title;
        public final String album;
    }

    private final InputTextViewBinding _titleInput = new InputTextViewBinding(true, R.id.title_input);
    private final InputTextViewBinding _albumInput = new InputTextViewBinding(true, R.id.album_input);
    /**
     * Groups both inputs so they attach to and detach from the inflated view together.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_titleInput, _albumInput);

    @Override
    protected void onDialogCreated(@NonNull AlertDialog.Builder builder, Bundle bundle) {
        super.onDialogCreated(builder, bundle);

        builder.setTitle(R.string.request_a_song);
        builder.setMessage(R.string.add_request_text);
        builder.setNegativeButton(R.string.cancel, null);
        // This null listener is replaced in onStart, because the builder's own button handling
        // would close the dialog even on invalid input.
        builder.setPositiveButton(R.string.add_button, null);
    }

    @Override
    protected View onCreateUI(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ui_main_requests_addrequest_dialog, viewGroup, false);
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);
        _contentView.attach(view);

        _titleInput.requestFocus();
    }

    @Override
    public void onDestroyUI() {
        _contentView.detach();
        super.onDestroyUI();
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog dialog = getDialog();
        // The button only exists once the dialog has been shown, which is why this hook runs in
        // onStart rather than in onDialogCreated.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddButtonClicked();
            }
        });
    }

    private void handleAddButtonClicked() {
        boolean isValid = validateRequest();
        if(isValid) dismiss();
    }

    public boolean validateRequest() {
        CharSequence title = _titleInput.getText();
        CharSequence album = _albumInput.getText();

        boolean isValid = true;
        // The title is checked first, so when both fields are empty only the song toast appears.
        if(title == null || title.length() == 0) {
            isValid = false;

            Toast.makeText(getActivity(), R.string.toast_song_request_dialog, Toast.LENGTH_SHORT).show();
        } else if(album == null || album.length() == 0) {
            isValid = false;

            Toast.makeText(getActivity(), R.string.toast_album_request_dialog, Toast.LENGTH_SHORT).show();
        }

        if(isValid) {
            // Reached only when both values are non-null and non-empty, so toString cannot fail
            // here.
            AddSongResultData data = new AddSongResultData(title.toString(), album.toString());
            dispatchFragmentEvent(Activity.RESULT_OK, data);
        }

        return isValid;
    }
}
