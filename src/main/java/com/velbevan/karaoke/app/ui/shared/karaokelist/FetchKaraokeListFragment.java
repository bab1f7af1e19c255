/*
 * Base fragment for karaoke list screens: it builds the list adapter, keeps the jump menu item and
 * fast scroll in step with the model's alphanumeric index, and turns row taps into navigation. A
 * tap opens a player, album, category or person screen, chosen by the item's type. Song and album
 * screens receive the audio track override read from the fragment arguments. A long tap on a song
 * asks for confirmation and then starts a favorite folder picker for result; the song ID is stored
 * in that intent so the chosen folder can be applied to it in onActivityResult. The song details
 * and jump dialogs go through one dialog manager and report back through onFragmentEvent.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.data.fetch.AlphanumericIndexEntry;
import com.velbevan.karaoke.app.data.karaokelist.CategoryData;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.app.ui.main.favorites.user.FavoriteFolderPickerActivity;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.tablefetch.BaseAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.tablefetch.BasePersistableFragment;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.app.ui.shared.songdetails.SongDetailsDialog;
import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.DialogFragmentExtended;
import llc.dalistudio.extensions.android.app.MutuallyExclusiveFragmentsManager;
import llc.dalistudio.extensions.android.content.BundleUtils;
import llc.dalistudio.extensions.content.DestroyableAsyncContentProviderProxy;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.utils.ArrayUtils;

public abstract class FetchKaraokeListFragment<TModel extends FetchKaraokeListModel> extends BasePersistableFragment<Object, TModel, BaseAdapter.NO_DISPLAY_MODES, FetchKaraokeListAdapter, BaseEditingContext> {
    /**
     * Request code that onActivityResult matches to recognise the favorite folder picker's result.
     */
    private final static int ADD_TO_FAVORITES_REQUEST_ID = 0;

    /**
     * Affinity shared by both dialogs shown through showDialog.
     */
    private static final String DIALOG_FRAGMENT_AFFINITY = "a1wJp9VU2kmjwlQT8VWNpQ";
    private static final String ALPHANUMERIC_INDEX_DIALOG_TAG = "gbYxekgEAEm4VI0ipejgmw";
    private static final String SONG_DETAILS_DIALOG_TAG = "41166f47-2e89-4434-bd67-9c3bccb143dd";
    private static final String DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID = "hGXOhVyuxkC0KkOFIQF9Tg";
    private static final String SELECTED_SONG_ID_STORAGE_ID = "TmC3Y6nsbUSAbVJ2NmQBPQ";

    /**
     * Cached enum values, used to turn the stored int back into an AudioTrackType.
     */
    private static final KaraokePlayer.AudioTrackType AUDIO_TRACK_TYPES[] = KaraokePlayer.AudioTrackType.values();
    private static final int JUMP_MENU_ITEM_ID = R.id.alphanumeric_index;

    @NonNull
    public static Bundle encodeStartupParameters(KaraokePlayer.AudioTrackType defaultAudioTrackOverride, @NonNull Bundle bundle) {
        BundleUtils.putEnumInt(DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID, defaultAudioTrackOverride, bundle);
        return bundle;
    }

    /**
     * Wraps the application's list cover art provider; the adapter receives this proxy, and
     * onDestroy destroys it.
     */
    private DestroyableAsyncContentProviderProxy<String, Bitmap> _coverArtProvider;

    /**
     * Passed to the adapter in onCreateAdapter, so info taps on song rows reach
     * onInfoButtonClicked, which subclasses may override.
     */
    private final FetchKaraokeListAdapter.OnInfoButtonClickListener _infoButtonClickListener = new FetchKaraokeListAdapter.OnInfoButtonClickListener() {
        @Override
        public void onInfoButtonClick(int listItemIndex) {
            FetchKaraokeListFragment.this.onInfoButtonClicked(listItemIndex);
        }
    };

    private MutuallyExclusiveFragmentsManager _dialogManager;
    private KaraokePlayer.AudioTrackType _defaultAudioTrackOverride;
    private final MenuItemBinding _jumpMenuItem = new MenuItemBinding(JUMP_MENU_ITEM_ID, false);
    private final MenuBinding _menu = new MenuBinding(_jumpMenuItem);

    public FetchKaraokeListFragment(String logTag) {
        super(logTag);
    }

    @Override
    protected void onModelCreated(TModel model, @Nullable Bundle savedInstanceState) {
        // The manager works on the child fragment manager, so the dialogs belong to this fragment.
        _dialogManager = new MutuallyExclusiveFragmentsManager(getChildFragmentManager());

        _defaultAudioTrackOverride = BundleUtils.getEnumInt(getArguments(), DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID, AUDIO_TRACK_TYPES);
        _coverArtProvider = new DestroyableAsyncContentProviderProxy<>(_applicationContext.getListCoverArts());

        // Runs last so that the dialog manager, the override and the cover art proxy are already
        // set for anything the base class triggers from here, such as onCreateAdapter reading
        // _coverArtProvider.
        super.onModelCreated(model, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroyed after the base teardown; this is the same proxy the adapter was built with.
        _coverArtProvider.destroy();
    }

    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // Subclasses cannot replace this menu, and it must contain the jump item that _menu binds.
        inflater.inflate(R.menu.shared_fetchkaraokelist, menu);
    }

    @Override
    protected void onOptionsMenuCreated(@NonNull Menu menu) {
        super.onOptionsMenuCreated(menu);

        // Binding to the real menu lets the visibility computed in updateJumpButtonVisibility
        // reach the jump item.
        _menu.attach(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == JUMP_MENU_ITEM_ID) {
            showJumpDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        // Detached before the base tears the menu down, pairing with the attach in
        // onOptionsMenuCreated.
        _menu.detach();
        super.onDestroyOptionsMenu();
    }

    @Override
    protected FetchKaraokeListAdapter onCreateAdapter(TModel model) {
        // Each new adapter shares the fragment's cover art proxy and gets the info listener right
        // away.
        FetchKaraokeListAdapter adapter = new FetchKaraokeListAdapter(getActivity(), model, _coverArtProvider);
        adapter.setInfoClickListener(_infoButtonClickListener);
        return adapter;
    }

    @Override
    protected void onPresentViews(
            TModel model,
            BaseLoadableTableFetchUserActivityModel.State oldState,
            BaseLoadableTableFetchUserActivityModel.State newState,
            StatefulModelEvent<Object> stateEvent) {
        super.onPresentViews(model, oldState, newState, stateEvent);

        // Jump visibility is recomputed on every state change, but the index is refreshed only
        // when the new state has working data.
        updateJumpButtonVisibility(newState);

        if (newState.hasWorkingData) {
            updateAlphanumericIndex();
        }
    }

    @Override
    protected void onDatasetChanged() {
        super.onDatasetChanged();

        updateJumpButtonVisibility(getModel().getState());
        updateAlphanumericIndex();
    }

    private void updateAlphanumericIndex() {
        // A null index gives the adapter its single-section default and turns fast scroll off; any
        // non-null index, even one with a single entry, turns fast scroll on.
        AlphanumericIndexEntry index[] = getModel().getAlphanumericIndex();
        boolean useIndex = index != null;

        getAdapter().setAlphanumericIndex(index);
        setFastScrollEnabled(useIndex);
    }

    private void updateJumpButtonVisibility(BaseLoadableTableFetchUserActivityModel.State newState) {
        _jumpMenuItem.setVisibility(calculateJumpButtonVisibility(newState));
    }

    private boolean calculateJumpButtonVisibility(BaseLoadableTableFetchUserActivityModel.State newState) {
        // Example: in the WORKING state an index with three entries shows the item and one with a
        // single entry hides it; any other state hides it whatever the index holds.
        return newState == BaseLoadableTableFetchUserActivityModel.State.WORKING && ArrayUtils.getSize(getModel().getAlphanumericIndex()) > 1;
    }

    @Override
    public void onListItemClick(int listItemIndex) {
        KaraokeListItemData item = getModel().getItemAt(listItemIndex);

        // The casts rely on each type value matching its data class; types not listed are ignored.
        switch (item.type) {
            case SONG:
                onSongItemClicked((SongData) item);
                break;
            case ALBUM:
                onAlbumItemClicked(item);
                break;
            case CATEGORY:
                onCategoryItemClicked((CategoryData) item);
                break;
            case PERSON:
                onPersonItemClicked((PersonData) item);
                break;
            default:
                break;
        }
    }

    protected void onSongItemClicked(@NonNull SongData item) {
        final Intent intent = PlaySongActivity.encodeStartupParameters(
                getActivity(),
                item.id,
                item.songNumber,
                item.coverArtID,
                _defaultAudioTrackOverride);
        startActivity(intent);
    }

    protected void onAlbumItemClicked(@NonNull KaraokeListItemData item) {
        final Intent intent = SongsOfAlbumActivity.encodeStartupParameters(
                getActivity(),
                item.id,
                item.title,
                _defaultAudioTrackOverride);
        startActivity(intent);
    }

    protected void onCategoryItemClicked(@NonNull CategoryData item) {
        // Category screens receive the category's own audio track override rather than the
        // fragment's.
        final Intent intent = AlbumsAndSongsOfCategoryActivity.encodeStartupParameters(
                getActivity(),
                item.id,
                item.title,
                item.defaultAudioTrackOverride);
        startActivity(intent);
    }

    private void onPersonItemClicked(PersonData item) {
        // Person screens get the person type and ID but no audio track override.
        startActivity(SongsOfPersonActivity.encodeStartupParameters(getActivity(), item.personType, item.id));
    }

    @Override
    protected void onListItemLongClick(int listItemIndex) {
        KaraokeListItemData item = getModel().getItemAt(listItemIndex);
        // Only song items react to a long tap.
        switch (item.type) {
            case SONG:
                onSongItemLongClicked((SongData) item);
                break;
        }
    }

    protected void onSongItemLongClicked(final SongData songData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.add_to_playlist_title));
        builder.setMessage(songData.album + ": " + songData.title);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The song ID is passed in the picker's own song ID array and is also put into its
                // intent under SELECTED_SONG_ID_STORAGE_ID, which onActivityResult reads back.
                Intent intent = encodeSelectedSongID(
                        songData.id,
                        FavoriteFolderPickerActivity.encodeStartupParameters(
                                getActivity(),
                                R.string.shared_playsong_add_to_favorites_prompt,
                                null,
                                null,
                                new String[]{songData.id},
                                R.string.shared_playsong_added_to_favorites_error));
                startActivityForResult(intent, ADD_TO_FAVORITES_REQUEST_ID);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    protected void onInfoButtonClicked(int listItemIndex) {
        // The cast holds because only song rows, which are built for SongData, carry the info
        // button listener.
        SongData song = (SongData) getModel().getItemAt(listItemIndex);
        showSongInfoDialog(song);
    }

    protected final void showSongInfoDialog(SongData song) {
        showDialog(new SongDetailsDialog(), SONG_DETAILS_DIALOG_TAG, SongDetailsDialog.encodeStartupParameters(song.id, song.title));
    }

    private void showJumpDialog() {
        showDialog(
                new AlphanumericIndexPickerDialog(),
                ALPHANUMERIC_INDEX_DIALOG_TAG,
                AlphanumericIndexPickerDialog.encodeStartupParameters(
                        getModel().getAlphanumericIndex(),
                        getAdapter().getSectionForPosition(getTopVisibleIndex())));
    }

    protected final void showDialog(DialogFragmentExtended dialog, String tag, @Nullable Bundle arguments) {
        // Arguments are set before the dialog is registered for events and swapped in.
        dialog.setArguments(arguments);
        _dialogManager.swapDialogWithAffinity(registerFragmentForEvents(dialog), tag, DIALOG_FRAGMENT_AFFINITY);
    }

    @Override
    public void onFragmentEvent(String tag, int action, Object data) {
        if (ALPHANUMERIC_INDEX_DIALOG_TAG.equals(tag)) {
            // Action 0 carries the picked entry, and the list scrolls to that entry's offset;
            // other actions from the picker are ignored.
            if (action == 0) {
                AlphanumericIndexEntry indexEntry = AlphanumericIndexPickerDialog.decodePickedEntry(data);
                scrollToIndex(indexEntry.offset, 0, 0);
            }
        } else {
            super.onFragmentEvent(tag, action, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the favorites picker is handled: the song ID is read from
        // the bundle that decodeArguments returns, and the folder ID from the result.
        if (requestCode == ADD_TO_FAVORITES_REQUEST_ID && resultCode == Activity.RESULT_OK) {
            Bundle arguments = FavoriteFolderPickerActivity.decodeArguments(data);
            String songID = decodeSelectedSongID(arguments);
            String folderID = FavoriteFolderPickerActivity.decodeResult(data);
            getModel().addSongToFavoritesBySongID(songID, folderID);
        }
    }

    @NonNull
    private static Intent encodeSelectedSongID(String songID, @NonNull Intent intent) {
        intent.putExtra(SELECTED_SONG_ID_STORAGE_ID, songID);
        return intent;
    }

    private static String decodeSelectedSongID(@NonNull Bundle bundle) {
        return bundle.getString(SELECTED_SONG_ID_STORAGE_ID);
    }
}
