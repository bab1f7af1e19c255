/*
 * Base fragment for karaoke list screens, wiring a KaraokeListModel to a KaraokeListAdapter and
 * turning user actions into navigation. A tap opens a screen chosen by the item's type, a long
 * press on a song offers to add it to favorites through a folder-picker activity, and the row info
 * button opens a song-details dialog. The startup bundle may carry an audio track override, which
 * is read in onModelCreated and passed on to song and album screens. The cover-art proxy is
 * created in onModelCreated and destroyed in onDestroy. The picker's result comes back in
 * onActivityResult and is handed to the model.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velbevan.karaoke.app.data.karaokelist.CategoryData;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.app.ui.main.favorites.user.FavoriteFolderPickerActivity;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.app.ui.shared.songdetails.SongDetailsDialog;
import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.content.BundleUtils;
import llc.dalistudio.extensions.content.DestroyableAsyncContentProviderProxy;

public abstract class KaraokeListFragment<Model extends KaraokeListModel> extends BasePersistableFragment<Object, Model, BaseAdapter.NO_DISPLAY_MODES, KaraokeListAdapter, BaseEditingContext> {

    private static final String DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID = "hGXOhVyuxkC0KkOFIQF9Tg";
    /**
     * values() returns a new array on every call, so it is cached once for decoding the override.
     */
    private static final KaraokePlayer.AudioTrackType[] AUDIO_TRACK_TYPES = KaraokePlayer.AudioTrackType.values();

    /**
     * One fixed tag means at most one dialog from showDialog is tracked at a time; showing a new
     * one replaces the old.
     */
    private static final String DIALOG_FRAGMENT_TAG = "41166f47-2e89-4434-bd67-9c3bccb143dd";

    private static final String SELECTED_SONG_ID_STORAGE_ID = "TmC3Y6nsbUSAbVJ2NmQBPQ";
    /**
     * Request code that ties the folder picker's result back to the add-to-favorites branch in
     * onActivityResult.
     */
    private static final int ADD_TO_FAVORITES_REQUEST_ID = 0;

    //
    // Factory methods
    //

    public static Bundle encodeStartupParameters(KaraokePlayer.AudioTrackType audioTrackTypeOverride, Bundle bundle) {
        // Stored as the enum's int form; onModelCreated maps it back through AUDIO_TRACK_TYPES.
        BundleUtils.putEnumInt(DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID, audioTrackTypeOverride, bundle);
        return bundle;
    }

    private DestroyableAsyncContentProviderProxy<String, Bitmap> _coverArtProvider;
    private KaraokePlayer.AudioTrackType _defaultAudioTrackOverride;

    public KaraokeListFragment(String activityID) {
        super(activityID);
    }

    @Override
    protected void onModelCreated(Model model, Bundle optionalArguments) {
        final Bundle arguments = getArguments();
        // Both fields are set before the base call, so they are ready if the base class creates
        // the adapter during it.
        _defaultAudioTrackOverride = BundleUtils.getEnumInt(arguments, DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID, AUDIO_TRACK_TYPES);
        // The fragment's own proxy wraps the application-wide cover-art provider; only this proxy
        // is destroyed in onDestroy.
        _coverArtProvider = new DestroyableAsyncContentProviderProxy<>(_applicationContext.getListCoverArts());
        super.onModelCreated(model, optionalArguments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _coverArtProvider.destroy();
    }

    @Override
    protected KaraokeListAdapter onCreateAdapter(Model model) {
        KaraokeListAdapter adapter = new KaraokeListAdapter(getActivity(), model, _coverArtProvider);
        // The listener field is initialized when the fragment is constructed, so it is never null
        // here.
        adapter.setInfoClickListener(_infoButtonClickListener);
        return adapter;
    }

    //
    // List item clicks
    //

    @Override
    public void onListItemClick(int index) {
        final KaraokeListItemData itemData = getModel().getItemAt(index);
        // Item types with no case here do nothing when tapped.
        switch (itemData.type) {
            case SONG: {
                // The cast relies on SONG items being SongData instances; CATEGORY and PERSON
                // below depend on the same pairing.
                onSongItemClicked((SongData) itemData);
                break;
            }
            case ALBUM: {
                onAlbumItemClicked(itemData);
                break;
            }
            case CATEGORY: {
                onCategoryItemClicked((CategoryData) itemData);
                break;
            }
            case PERSON: {
                onPersonItemClicked((PersonData) itemData);
                break;
            }
        }
    }

    protected void onSongItemClicked(SongData data) {
        // The audio track override read at startup is passed on, so a song started from any list
        // screen uses it.
        startActivity(PlaySongActivity.encodeStartupParameters(getActivity(), data.id, data.songNumber, data.coverArtID, _defaultAudioTrackOverride));
    }

    protected void onAlbumItemClicked(KaraokeListItemData data) {
        startActivity(SongsOfAlbumActivity.encodeStartupParameters(getActivity(), data.id, data.title, _defaultAudioTrackOverride));
    }

    protected void onCategoryItemClicked(CategoryData data) {
        startActivity(CategoryActivity.encodeStartupParameters(getActivity(), data));
    }

    private void onPersonItemClicked(PersonData data) {
        startActivity(SongsOfPersonActivity.encodeStartupParameters(getActivity(), data.personType, data.id));
    }

    //
    // List item long-clicks
    //

    @Override
    protected void onListItemLongClick(int index) {
        final KaraokeListItemData itemData = getModel().getItemAt(index);
        // Only song items react to a long press; other types ignore it.
        if (itemData.type == KaraokeListItemData.Type.SONG) {
            onSongItemLongClicked((SongData) itemData);
        }
    }

    protected void onSongItemLongClicked(final SongData songData) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.add_to_playlist_title));
        builder.setMessage(songData.album + ": " + songData.title);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The song ID is added to the picker's intent so it can be read back with the
                // result, and the ID is also passed to the picker as the array of songs to add.
                final Intent intent = encodeSelectedSongID(songData.id, FavoriteFolderPickerActivity.encodeStartupParameters(getActivity(), R.string.shared_playsong_add_to_favorites_prompt, null, null, new String[]{songData.id}, R.string.shared_playsong_added_to_favorites_error));
                // The result arrives in onActivityResult under ADD_TO_FAVORITES_REQUEST_ID.
                startActivityForResult(intent, ADD_TO_FAVORITES_REQUEST_ID);
            }
        });
        builder.create().show();
    }

    //
    // Info button clicks
    //

    private final KaraokeListAdapter.OnInfoButtonClickListener _infoButtonClickListener = new KaraokeListAdapter.OnInfoButtonClickListener() {
        @Override
        public void onInfoButtonClick(int index) {
            // Forwards to an overridable method so subclasses can change what the info button
            // does.
            onInfoButtonClicked(index);
        }
    };

    protected void onInfoButtonClicked(int index) {
        // The cast holds because only song rows carry an info button and report clicks.
        showSongInfoDialog((SongData) getModel().getItemAt(index));
    }

    final protected void showSongInfoDialog(SongData data) {
        showDialog(new SongDetailsDialog(), SongDetailsDialog.encodeStartupParameters(data.id, data.title));
    }

    //
    // Dialog support
    //

    final protected void showDialog(AppCompatDialogFragment fragment, Bundle arguments) {
        final FragmentManager manager = getChildFragmentManager();
        final Fragment existing = manager.findFragmentByTag(DIALOG_FRAGMENT_TAG);
        // Passing the dialog already shown under the tag does nothing; passing null only dismisses
        // the current one.
        if (existing != fragment) {
            final FragmentTransaction transaction = manager.beginTransaction();
            if (existing != null) {
                // Removal and show run in one transaction, so the old dialog goes away as the new
                // one appears.
                transaction.remove(existing);
            }
            if (fragment != null) {
                fragment.setArguments(arguments);
                // DialogFragment.show adds the fragment and commits the transaction itself, so no
                // separate commit is needed on this path.
                fragment.show(transaction, DIALOG_FRAGMENT_TAG);
            } else {
                // With no new dialog, the transaction holds only the removal and must be committed
                // here.
                transaction.commit();
            }
        }
    }

    //
    // Activity results
    //

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_TO_FAVORITES_REQUEST_ID: {
                // A cancelled or failed pick adds nothing.
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle arguments = FavoriteFolderPickerActivity.decodeArguments(data);
                    // The song ID added by encodeSelectedSongID is read from the bundle that
                    // decodeArguments extracts from the result.
                    final String songCode = decodeSelectedSongID(arguments);
                    final String folderID = FavoriteFolderPickerActivity.decodeResult(data);
                    // The model runs this as a retryable, cancellable operation.
                    getModel().addSongToFavoritesBySongID(songCode, folderID);
                }
            }
        }
    }

    //
    // Helpers
    //

    private static Intent encodeSelectedSongID(String songID, Intent intent) {
        intent.putExtra(SELECTED_SONG_ID_STORAGE_ID, songID);
        return intent;
    }

    private static String decodeSelectedSongID(Bundle data) {
        return data.getString(SELECTED_SONG_ID_STORAGE_ID);
    }
}
