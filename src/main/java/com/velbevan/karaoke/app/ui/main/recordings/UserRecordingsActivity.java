/*
 * Screen for the current user's recordings, with buttons for online videos, their saved videos,
 * and other users' saved videos. The model's counts decide whether the saved button is enabled and
 * whether the other-users button is shown. The online and saved buttons open the list activities
 * under one request id. Any return from those activities refreshes the model. The other-users
 * button opens a confirmation dialog, and its OK result asks the model to delete those videos.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class UserRecordingsActivity extends BasePersistableActivity<Object, UserRecordingsModel>
{
    /**
     * Tag used both to show the confirmation dialog and to recognise its result in
     * onFragmentEvent.
     */
    private static final String OTHER_USERS_VIDEOS_DIALOG_TAG = "5c780492-0cea-479d-9db8-00ee293724e4";

    /**
     * Shared by both list activities so a return from either one triggers a refresh.
     */
    private static final int REQUEST_ID_VIDEOS = 0;

    /**
     * Decimal megabyte of 1,000,000 bytes used for the size shown in the dialog.
     */
    private static final long MB = 1000 * 1000;

    private final ClickableViewBinding _onlineVideosButton = new ClickableViewBinding(true, R.id.online_videos_button, new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            handleOnlineVideosClicked();
        }
    });
    private final ClickableViewBinding _savedVideosButton = new ClickableViewBinding(true, R.id.saved_videos_button, new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            handleSavedVideosClicked();
        }
    });
    private final ClickableViewBinding _otherUsersSavedVideosButton = new ClickableViewBinding(true, R.id.other_users_saved_videos_button, new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showOtherUsersVideosDialog();
        }
    });
    /**
     * These bind the same view ids as the online and other-users buttons, to change the visibility
     * of those views.
     */
    private final ViewBinding          _onlineVideosButtonContainer         = new ViewBinding(true, R.id.online_videos_button, 0);
    private final ViewBinding          _otherUsersSavedVideosButtonContainer = new ViewBinding(true, R.id.other_users_saved_videos_button, 0);

    private final ContentViewBinding _contentView = new ContentViewBinding(_onlineVideosButton, _savedVideosButton, _otherUsersSavedVideosButton, _onlineVideosButtonContainer, _otherUsersSavedVideosButtonContainer);

    @Override
    protected UserRecordingsModel onCreateModel(Bundle extras, Bundle savedModelState)
    {
        // The model is scoped to the signed-in user's UUID.
        return new UserRecordingsModel(_applicationContext.getContentServer(), _authorizationManager.getUserUUID(), savedModelState);
    }

    @Override
    protected void onModelCreated(UserRecordingsModel model, Bundle extras)
    {
        super.onModelCreated(model, extras);

        // Set once when the model is created: the online button is removed from the layout when
        // uploading is unavailable.
        _onlineVideosButtonContainer.setVisibility(_authorizationManager.isUploadingAvailable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_main_recordings_user, parent, false);
    }

    @Override
    public void onUICreated(View ui)
    {
        super.onUICreated(ui);

        _contentView.attach(ui);
    }

    @Override
    public void onDestroyView()
    {
        _contentView.detach();

        super.onDestroyView();
    }

    @Override
    protected void onPopulateWorkingScreen(UserRecordingsModel model, BaseLoadableUserActivityModel.State oldModelState, BaseLoadableUserActivityModel.State newModelState, StatefulModelEvent<Object> lastModelEvent)
    {
        // The saved button stays visible but is disabled with zero recordings, while the
        // other-users button is hidden entirely when there are none.
        final boolean hasCurrentUserVideos = model.getNumUserRecordings()       > 0;
        final boolean hasOtherUsersVideos  = model.getNumOtherUserRecordings() > 0;

        _savedVideosButton.setEnabled(hasCurrentUserVideos);
        _otherUsersSavedVideosButtonContainer.setVisibility(hasOtherUsersVideos ? View.VISIBLE : View.GONE);
    }

    private void showOtherUsersVideosDialog()
    {
        UserRecordingsModel model = getModel();

        // Fills the message with the count of other users' recordings and their total size in
        // whole megabytes.
        final String message = String.format(getString(R.string.other_users_videos_dialog_message), model.getNumOtherUserRecordings(), getSize(model.getRecordingsSize()));

        // Registered so the dialog's result reaches onFragmentEvent under the same tag.
        registerFragmentForEvents(new ConfirmationDialogFragment()).show(getChildFragmentManager(), OTHER_USERS_VIDEOS_DIALOG_TAG, ConfirmationDialogFragment.buildStartupParameters()
                                                                                                                              .setTitle(R.string.other_users_videos_dialog_title)
                                                                                                                              .setMessage(message)
                                                                                                                              .setOKButtonTitle(R.string.delete_button)
                                                                                                                              .setCancelButtonTitle(R.string.cancel)
                                                                                                                              .encode());
    }

    @Override
    public void onFragmentEvent(String tag, int event, Object result)
    {
        if (OTHER_USERS_VIDEOS_DIALOG_TAG.equals(tag))
        {
            // Only OK deletes; any other event for this tag is ignored and not passed to the base
            // class.
            if (event == Activity.RESULT_OK) getModel().deleteOtherUsersVideos();
        }
        else super.onFragmentEvent(tag, event, result);
    }

    private int getSize(long recordingsSize)
    {
        // Integer division truncates: 2,500,000 bytes gives 2, and anything under 1,000,000 bytes
        // gives 0.
        return (int) (recordingsSize / MB);
    }

    private void handleOnlineVideosClicked()
    {
        startActivityForResult(new Intent(getActivity(), OnlineRecordingsActivity.class), REQUEST_ID_VIDEOS);
    }

    private void handleSavedVideosClicked()
    {
        startActivityForResult(new Intent(getActivity(), OfflineRecordingsActivity.class), REQUEST_ID_VIDEOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes on every return from either list, whatever the result code.
        if (requestCode == REQUEST_ID_VIDEOS) getModel().refresh();
    }
}
