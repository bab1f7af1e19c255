/*
 * Base fragment for the songs inside one favorites folder. Callers pass the folder ID and title
 * through encodeStartupParameters. The fragment gives the ID to the subclass's onCreateModel and
 * shows the title as the activity title. It owns a cover-art provider that it hands to the list
 * adapter and destroys in onDestroy. Tapping a row opens PlaySongActivity for that song; a long
 * press enters edit mode. Back is consumed only while the model is in an operation state, and then
 * a confirmation dialog is shown.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.DestroyableAsyncContentProviderProxy;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public abstract class BaseFavoriteSongListFragment<TransientState, Model extends BaseFavoriteSongListModel<TransientState, ?>, EditingContext extends BaseEditingContext> extends BasePersistableFragment<TransientState, Model, DisplayMode, FavoriteSongListAdapter, EditingContext>
{
    /**
     * Request Parameters:
     */
    private static final String FOLDER_TITLE_PARAMETER_ID = "9708dea0-48c2-4973-b5f2-91bbb4f9c0d4";
    /**
     * Argument keys; the title and ID are read back under these keys in onModelCreated and
     * onCreateModel.
     */
    private static final String FOLDER_ID_PARAMETER_ID = "05b690ce-5a9b-4253-83a7-0699720a3141";
    /**
     * Set in onModelCreated and destroyed in onDestroy.
     */
    private DestroyableAsyncContentProviderProxy<String, Bitmap> _coverArtProvider;

    public static Bundle encodeStartupParameters(String folderID, String folderTitle)
    {
        Bundle args = new Bundle();
        encodeStartupParameters(folderID, folderTitle, args);
        return args;
    }

    /**
     * Writes into a Bundle the caller supplies; any values already under these keys are replaced.
     */
    public static void encodeStartupParameters(String folderID, String folderTitle, Bundle args)
    {
        args.putString(FOLDER_TITLE_PARAMETER_ID, folderTitle);
        args.putString(FOLDER_ID_PARAMETER_ID, folderID);
    }

    @Override
    protected final Model onCreateModel(Bundle startupState, Bundle savedState)
    {
        // Reads only the folder ID here; startupState is not used, and the title is read later in
        // onModelCreated.
        return onCreateModel(getArguments().getString(FOLDER_ID_PARAMETER_ID), savedState);
    }

    @Override
    protected void onModelCreated(Model model, Bundle savedState)
    {
        // Assigned before super.onModelCreated, so the provider is already set if the adapter is
        // built during that call; onCreateAdapter passes it to the adapter.
        _coverArtProvider = new DestroyableAsyncContentProviderProxy<>(_applicationContext.getListCoverArts());
        super.onModelCreated(model, savedState);
        getActivity().setTitle(getArguments().getString(FOLDER_TITLE_PARAMETER_ID));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Destroyed after super.onDestroy has run.
        _coverArtProvider.destroy();
    }

    @Override
    protected final FavoriteSongListAdapter onCreateAdapter(Model model)
    {
        return new FavoriteSongListAdapter(getContext(), model, _coverArtProvider);
    }

    @Override
    protected final void onListItemClick(int position)
    {
        FavoriteSongData item = getModel().getItemAt(position);
        // Starts playback with the song's id and songNumber; the last two arguments are passed as
        // null.
        startActivity(PlaySongActivity.encodeStartupParameters(getActivity(), item.id, item.songNumber, null, null));
    }

    @Override
    protected final void onListItemLongClick(int position)
    {
        // Edit mode is entered first, so the base long-click handling runs while editing is
        // already on.
        startEditing();
        super.onListItemLongClick(position);
    }

    protected final void startEditing()
    {
        // Guard: a long press while already editing does not start a new editing context.
        if (!super.isEditing())
        {
            super.startEditing(onStartEditing(), DisplayMode.EDIT_MODE);
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Returns true to consume Back only when the confirmation dialog was shown; otherwise the
        // default Back handling runs.
        return showFinishConfirmationDialog();
    }

    private boolean showFinishConfirmationDialog()
    {
        // Only OPERATION and OPERATION_ERROR show the dialog asking whether to stop saving
        // playlists; every other state falls through to false.
        switch (getModel().getState())
        {
            case OPERATION_ERROR:
            case OPERATION:
                super.showFinishConfirmationDialog(new ConfirmationDialogFragment(), ConfirmationDialogFragment.buildStartupParameters().setMessage(R.string.stop_saving_playlists).setOKButtonTitle(R.string.yes).setCancelButtonTitle(R.string.no).encode());
                return true;
        }
        return false;
    }

    /**
     * Subclasses build their model from the folder ID taken from the arguments and the saved
     * state.
     */
    protected abstract Model onCreateModel(String folderID, Bundle savedState);

    /**
     * Supplies the editing context passed to startEditing together with DisplayMode.EDIT_MODE.
     */
    protected abstract EditingContext onStartEditing();
}
