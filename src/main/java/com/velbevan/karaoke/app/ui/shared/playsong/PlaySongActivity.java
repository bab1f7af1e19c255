/*
 * Shows one song's details and lets the user play it, shorten it, add it to favorites and manage
 * its offline cache, acting as the view over a PlaySongModel that does the loading and server
 * work. Callers build the launch intent with encodeStartupParameters, and onCreateModel reads
 * those extras back to build the model. onPopulateWorkingScreen copies the loaded playback details
 * into the data bindings whenever the base class asks for the working screen. A play tap goes
 * through a permission check, then an optional demo-mode dialog, then model.authorizePlayback, and
 * the player screen opens only when that operation reports success in onModelEvent. Dialog results
 * are told apart by fragment tag in onFragmentEvent, and error-dialog buttons carry internal URIs
 * that onErrorAction maps back to actions.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.data.ErrorButton;
import com.velbevan.karaoke.app.data.cache.CacheState;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.app.ui.main.cache.CachedSongsActivity;
import com.velbevan.karaoke.app.ui.main.favorites.user.FavoriteFolderPickerActivity;
import com.velbevan.karaoke.app.ui.main.settings.UserSettingsActivity;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.player.PlayerUIActivity;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.PermissionHelper;
import llc.dalistudio.extensions.android.app.PermissionsFragment;
import llc.dalistudio.extensions.android.content.IntentUtils;
import llc.dalistudio.extensions.collections.ImmutableListWrapper;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanAND;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanNOT;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.data.value.IBooleanValue;
import llc.dalistudio.extensions.mvo.databinding.AsyncObjectDataBinding;
import llc.dalistudio.extensions.mvo.databinding.BooleanDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.IntegerDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.AdapterViewGroupBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.CompoundButtonBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.utils.ArrayUtils;

/**
 * Base class drives the model lifecycle: it creates the model through onCreateModel, inflates the
 * UI through onCreateUI and calls onPopulateWorkingScreen, onModelStateChanged and onModelEvent as
 * the model moves between states.
 */
public class PlaySongActivity
		extends BasePersistableActivity<PlaySongModel.TransientState, PlaySongModel>
{
	// ------------------------------------------------------------------------
	// IDs
	// ------------------------------------------------------------------------

	/** Parameter ID of the song code. */
	public static final String SONG_CODE_PARAMETER_ID = "DwcLDwsEBg0DAw4MBAoJDw";

	/** Parameter ID of the song number. */
	public static final String SONG_NUMBER_PARAMETER_ID = "DQMNDAIPCAkGDwcBBAEKBA";

	/** Parameter ID of the cover art ID. */
	public static final String COVER_ART_ID_PARAMETER_ID = "1MvXBORxPUCq4bXVgkmf2w";

	/** Parameter ID of the default audio track override. */
	public static final String DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID = "4rjlXAYtcU6U29f8EsiqDw";


	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	/** Permissions required for recording. */
	private static final String[] RECORDING_PERMISSIONS = {
		android.Manifest.permission.CAMERA,
		android.Manifest.permission.RECORD_AUDIO
	};


	// ------------------------------------------------------------------------
	// Dialog fragment tags
	// ------------------------------------------------------------------------

	private static final String PERMISSIONS_DIALOG_TAG = "3d62cf2b-6695-4d79-bf02-459f38e15ae6";
	/**
	 * Tags let onFragmentEvent route each dialog's result back to the action that opened it; a tag
	 * with no branch there falls through to the base class.
	 */
	private static final String DEMO_DIALOG_TAG = "e3a5d3a9-287b-4960-b791-95b454cdbe22";
	/**
	 * Shared by the shortening demo dialog and the shortening help dialog; onFragmentEvent has no
	 * branch for it, so their results go to the base class.
	 */
	private static final String OTHER_DIALOG_TAG = "VprAo4NOJESaYAPR1bZIiA";
	/**
	 * Tag of the headless permissions fragment; its event carries the selected play-button index
	 * back as the result code.
	 */
	private static final String PERMISSIONS_FRAGMENT_TAG = "b0458dcb-7ce0-4d9a-acf4-df446c2fa93c";
	/**
	 * An OK result from this dialog removes the song from the cache.
	 */
	private static final String REMOVE_FROM_CACHE_DIALOG_TAG = "Dw4ODgMBBQAIDwkMBAEHAA";
	/**
	 * An OK result from this dialog finishes the activity while an operation is running or has
	 * failed.
	 */
	private static final String EXIT_CONFIRMATION_DIALOG_TAG = "AQ8LDQMHCwwNBw4IBA0MBA";


	// ------------------------------------------------------------------------
	// Values IDs
	// ------------------------------------------------------------------------

	/**
	 * Identifier of the dialog argument of the selected song language index.
	 * <p>
	 * Type: <b><code>int</code></b>
	 * </p>
	 */
	private static final String SELECTED_INDEX_VALUE_ID = "16484835-e5f0-4abf-8d22-fe5d54b26b11";


	// ------------------------------------------------------------------------
	// Request IDs
	// ------------------------------------------------------------------------

	private static final int ADD_TO_FAVORITES_REQUEST_ID = 2;


	// ------------------------------------------------------------------------
	// Helper encoding methods
	// ------------------------------------------------------------------------


	public static Intent encodeStartupParameters(
		Context context,
		String songCode,
		String songNumber,
		String coverArtID,
		KaraokePlayer.AudioTrackType defaultAudioTrack)
	{
		// Builds an explicit intent aimed at this activity and fills it through the overload
		// below.
		return encodeStartupParameters(songCode, songNumber, coverArtID, defaultAudioTrack, new Intent(
			context,
			PlaySongActivity.class));
	}


	/**
	 * Writes the four launch extras into an existing intent and returns that same intent, so
	 * callers can target another component while keeping the extra keys read by onCreateModel.
	 */
	public static Intent encodeStartupParameters(
		String songCode,
		String songNumber,
		String coverArtID,
		KaraokePlayer.AudioTrackType defaultAudioTrack,
		Intent startupParameters)
	{
		// Any of these values may be null; onCreateModel reads the audio track back with a null
		// default, and setCoverArtID unlocks the cover art when its ID is null.
		startupParameters.putExtra(SONG_CODE_PARAMETER_ID, songCode);
		startupParameters.putExtra(SONG_NUMBER_PARAMETER_ID, songNumber);
		startupParameters.putExtra(COVER_ART_ID_PARAMETER_ID, coverArtID);
		// The enum value is stored as a Serializable extra, which is why onCreateModel reads it
		// with getSerializableExtra.
		startupParameters.putExtra(DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID, defaultAudioTrack);
		return startupParameters;
	}


	// ------------------------------------------------------------------------
	// Bindings
	// ------------------------------------------------------------------------

	private ObservableBooleanVariable _isAddedToFavorites = new ObservableBooleanVariable(false);

	/**
	 * Each data binding pushes its value into the layout variable named by its BR id; they are
	 * grouped under one layout binding in _bindings below.
	 */
	private final ObjectDataBinding<String> _songTitleBinding = new ObjectDataBinding<>(true, BR.songTitle);
	private final ObjectDataBinding<String> _songAlbumBinding = new ObjectDataBinding<>(true, BR.songAlbum);
	/**
	 * Loads the cover art bitmap asynchronously from a key; its provider is set in onModelCreated
	 * and its key is locked or unlocked by setCoverArtID.
	 */
	private final AsyncObjectDataBinding<String, Bitmap> _coverArtBinding = new AsyncObjectDataBinding<>(false, BR.coverArtBitmap, null);
	private final BooleanDataBinding _isSongPlayableBinding = new BooleanDataBinding(false, BR.isSongPlayable);
	private final BooleanDataBinding _isSongShortableBinding = new BooleanDataBinding(false, BR.isSongShortable);
	/**
	 * Holds the bit flags of playable audio tracks, forced to 0 when the song has no languages.
	 */
	private final IntegerDataBinding _availableAudioTracksBinding = new IntegerDataBinding(false, BR.availableAudioTracks);
	private final ObjectDataBinding<PlaySongModel.RecordingAvailability> _recordingAvailabilityBinding = new ObjectDataBinding<>(
		true,
		BR.recordingAvailability);
	/**
	 * Receives the value from resolveCacheState, so the layout sees a state already adjusted for
	 * whether the song may be downloaded.
	 */
	private final ObjectDataBinding<CacheState> _cacheStateBinding = new ObjectDataBinding<>(
		true,
		BR.cacheState);

	private final ClickableViewBinding _addToCacheButton = new ClickableViewBinding(
		true,
		R.id.add_to_cache_button,
		new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addSongToCache();
			}
		});

	/**
	 * The add, update and remove cache buttons only forward to the model or to a confirmation
	 * dialog; removal waits for the dialog's OK in onFragmentEvent.
	 */
	private final ClickableViewBinding _updateCacheButton = new ClickableViewBinding(
		true,
		R.id.update_cache_button,
		new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateCachedSong();
			}
		});

	private final ClickableViewBinding _removeFromCacheButton = new ClickableViewBinding(
		true,
		R.id.remove_from_cache_button,
		new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showRemoveFromCacheDialog();
			}
		});

	/**
	 * Hosts the play buttons; its adapter is set in onModelCreated because the adapter needs the
	 * model.
	 */
	private final AdapterViewGroupBinding _playButtons = new AdapterViewGroupBinding(true, R.id.play_buttons);

	private final ClickableViewBinding _settingsButton = new ClickableViewBinding(
		true,
		R.id.button_settings,
		new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSettings();
			}
		});

	private final ClickableViewBinding _recordingTipsButton = new ClickableViewBinding(
		true,
		R.id.button_recording_tips,
		new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showRecordingTips();
			}
		});

	/**
	 * Only changes flagged as user actions reach handleShortenSongSwitchToggled, so changes not
	 * flagged that way do not write back to the model.
	 */
	private final CompoundButtonBinding _shortenSongSwitch = new CompoundButtonBinding(
		true,
		R.id.switch_shorten_song,
		new CompoundButtonBinding.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButtonBinding binding, boolean isChecked, boolean isUserAction) {
				if (isUserAction) {
					handleShortenSongSwitchToggled();
				}
			}
		});

	private final ClickableViewBinding _shortenSongHelpButton = new ClickableViewBinding(
		true,
		R.id.button_shorten_song_help,
		new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleShortenSongHelpButtonClicked();
			}
		});

	/**
	 * Groups every data binding under the layout's binding view so they attach and detach
	 * together.
	 */
	private final ContentViewDataBinding _bindings = new ContentViewDataBinding(
		true,
		R.id.ui_shared_playsong_binding,
		_songTitleBinding,
		_songAlbumBinding,
		_coverArtBinding,
		_isSongPlayableBinding,
		_isSongShortableBinding,
		_availableAudioTracksBinding,
		_recordingAvailabilityBinding,
		_cacheStateBinding);

	/**
	 * All UI element bindings are attached to the inflated view in onUICreated and detached in
	 * onDestroyView.
	 */
	private final ContentViewBinding _contentView = new ContentViewBinding(new UIElementBinding[] {
		_bindings,
		_settingsButton,
		_recordingTipsButton,
		_shortenSongSwitch,
		_shortenSongHelpButton,
		_playButtons,
		_addToCacheButton,
		_updateCacheButton,
		_removeFromCacheButton
	});

	/**
	 * Two favorites menu items exist; onModelCreated shows the first when the song is not yet a
	 * favorite and the second when it is, and both open the same folder picker.
	 */
	private final MenuItemBinding _addToFavoritesMenuItem = new MenuItemBinding(R.id.add_to_favorites_button);
	private final MenuItemBinding _addToFavorites2MenuItem = new MenuItemBinding(R.id.add_to_favorites2_button);
	private final MenuBinding _menuModel = new MenuBinding(_addToFavoritesMenuItem, _addToFavorites2MenuItem);


	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------

	private PlayButtonsAdapter _playButtonsAdapter;
	/**
	 * Routes an adapter tap to the permission and demo checks with the tapped index.
	 */
	private PlayButtonsAdapter.OnItemClickListener _playButtonClickListener = new PlayButtonsAdapter.OnItemClickListener() {
		@Override
		public void onItemClicked(int index) {
			handlePlayButtonClickedAt(index);
		}
	};


	// ------------------------------------------------------------------------
	// Initialization & state
	// ------------------------------------------------------------------------


	@Override
	protected PlaySongModel onCreateModel(Bundle savedInstanceState, Bundle persistentState)
	{
		// The launch intent holds the extras written by encodeStartupParameters.
		Intent parameters = getIntent();

		// An absent audio track override yields null, which the model receives as is.
		KaraokePlayer.AudioTrackType defaultAudioTrack = IntentUtils.getSerializableExtra(
			parameters,
			DEFAULT_AUDIO_TRACK_OVERRIDE_PARAMETER_ID,
			null);

		// The song code and number come straight from the intent; persistentState is passed so the
		// model can restore saved data.
		PlaySongModel model = new PlaySongModel(
			this,
			_applicationContext.getPersistableActivityStorage(),
			_applicationContext.getContentServer(),
			_authorizationManager,
			persistentState,
			parameters.getStringExtra(SONG_CODE_PARAMETER_ID),
			parameters.getStringExtra(SONG_NUMBER_PARAMETER_ID),
			defaultAudioTrack);

		return model;
	}


	@Override
	protected void onModelCreated(PlaySongModel model, Bundle savedInstanceState)
	{
		// The base implementation runs first, before the bindings and adapter below are set up.
		super.onModelCreated(model, savedInstanceState);

		// The cover art binding cannot load anything until it has a provider, so this precedes the
		// setCoverArtID call at the end.
		_coverArtBinding.setProvider(_applicationContext.getCoverArts(), false);

		// Visible only while the model is in its working state and the song is not in favorites.
		new MenuItemBinding.VisibilityAdapter(
			new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				new MultiBooleanNOT(_isAddedToFavorites)
			}),
			_addToFavoritesMenuItem);

		// Visible only while the model is in its working state and the song is already in
		// favorites; the two adapters never show both items at once.
		new MenuItemBinding.VisibilityAdapter(
			new MultiBooleanAND(new IBooleanValue[] {
				observeWorkingState(),
				_isAddedToFavorites
			}),
			_addToFavorites2MenuItem);

		// Display metrics give the adapter the scaled density it uses for sizing the play buttons.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// onModelStateChanged dereferences this adapter, so it depends on onModelCreated having
		// run first.
		_playButtonsAdapter = new PlayButtonsAdapter(this, model, metrics.scaledDensity);
		_playButtonsAdapter.setOnItemClickListener(_playButtonClickListener);
		_playButtons.setAdapter(_playButtonsAdapter);

		// Shows the cover art from the intent before details load; onPopulateWorkingScreen later
		// replaces it with the ID from the playback details.
		setCoverArtID(getIntent().getStringExtra(COVER_ART_ID_PARAMETER_ID));
	}


	@Override
	protected void onModelStateChanged(
		BaseLoadableUserActivityModel.State previousState,
		BaseLoadableUserActivityModel.State newState,
		StatefulModelEvent<PlaySongModel.TransientState> cause)
	{
		// The adapter is refreshed before the base class handles the state change.
		_playButtonsAdapter.handleModelStateChanged();
		super.onModelStateChanged(previousState, newState, cause);
	}


	@Override
	protected void onModelEvent(
		StatefulModelEvent<PlaySongModel.TransientState> event,
		boolean isStartup)
	{
		// The base class handles the event first; this override only adds the jump to the player.
		super.onModelEvent(event, isStartup);

		if (event instanceof StatefulModelEvent.OperationSucceeded) {
			StatefulModelEvent.OperationSucceeded operationEvent = (StatefulModelEvent.OperationSucceeded)event;

			// Only a successful playback authorization opens the player; other successful
			// operations such as cache changes stay on this screen.
			if (((PlaySongModel.OperationRequest)operationEvent.operationRequest).type == PlaySongModel.OperationRequest.Type.AUTHORIZE_PLAYBACK) {
				// The selected language index and the authorization token come from the transient
				// state recorded with the event, not from fields of this activity.
				startActivity(PlayerUIActivity.encodeStartupParameters(
					this,
					getModel().getPlaybackDetails(),
					((PlaySongModel.TransientState)operationEvent.transientState).selectedLanguageIndex,
					((PlaySongModel.TransientState)operationEvent.transientState).playbackAuthorization));
			}
		}
	}


	// ------------------------------------------------------------------------
	// UI
	// ------------------------------------------------------------------------


	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Data binding inflation is needed so the BR variables in _bindings have a generated
		// binding to write into.
		return DataBindingUtil.inflate(inflater, R.layout.ui_shared_playsong, container, false).getRoot();
	}


	@Override
	protected void onUICreated(View ui)
	{
		super.onUICreated(ui);
		// Attaching after the base setup connects every binding in _contentView to its view id in
		// the inflated layout.
		_contentView.attach(ui);
	}


	@Override
	public void onDestroyView()
	{
		// Detaching before the base teardown drops the listeners and references held by the
		// bindings while the views still exist.
		_contentView.detach();
		super.onDestroyView();
	}


	@Override
	protected void onPopulateWorkingScreen(
		PlaySongModel model,
		BaseLoadableUserActivityModel.State previousState,
		BaseLoadableUserActivityModel.State newState,
		StatefulModelEvent<PlaySongModel.TransientState> cause)
	{
		PlaybackDetailsData playbackDetails = model.getPlaybackDetails();

		// Drives the visibility of the two favorites menu items.
		_isAddedToFavorites.set(playbackDetails.isFavorited);

		_songTitleBinding.setValue(playbackDetails.songTitle);
		_songAlbumBinding.setValue(playbackDetails.songAlbum);
		// A null cover art ID here unlocks the binding, clearing what the intent's ID had locked.
		setCoverArtID(playbackDetails.coverArtID);

		// A song is playable only when it has at least one language; for example, zero languages
		// sets playable to false and the audio track flags to 0, which hides every track.
		boolean isLanguagesAvailable = ArrayUtils.getSize(playbackDetails.languages) > 0;

		_isSongPlayableBinding.setValue(isLanguagesAvailable);
		_availableAudioTracksBinding.setValue(isLanguagesAvailable ? playbackDetails.availableAudioTrackFlags : 0);

		_recordingAvailabilityBinding.setValue(model.getRecordingAvailability());
		_isSongShortableBinding.setValue(model.isShorteningAvailable());
		// The raw cache state is adjusted by whether the song is downloadable before the layout
		// sees it.
		_cacheStateBinding.setValue(resolveCacheState(playbackDetails.isDownloadable, playbackDetails.cacheState));

		// Reflects the model's stored shortening choice on the switch.
		_shortenSongSwitch.setChecked(model.isShorteningEnabled());
	}


	/**
	 * Maps the server cache state to what the layout shows: NOT_CACHED becomes DISABLED when
	 * downloads are not allowed, and UPDATED becomes CACHED because an update cannot be fetched;
	 * DISABLED and other states pass through, and null stays null.
	 */
	private CacheState resolveCacheState(boolean isCachable, CacheState cacheState)
	{
		if (cacheState != null) {
			switch (cacheState) {
				case NOT_CACHED:
					return isCachable ? CacheState.NOT_CACHED : CacheState.DISABLED;
				case UPDATED:
					return isCachable ? CacheState.UPDATED : CacheState.CACHED;
				case DISABLED:
				default:
					return cacheState;
			}
		}

		return null;
	}


	private void setCoverArtID(String coverArtID)
	{
		// Locking with an ID makes the async binding load that image; unlocking releases it when
		// there is no ID.
		if (coverArtID != null) {
			_coverArtBinding.lock(coverArtID);
		} else {
			_coverArtBinding.unlock();
		}
	}


	// ------------------------------------------------------------------------
	// Error handling
	// ------------------------------------------------------------------------


	@Override
	protected void onShowErrorDialog(ErrorHandler.Error error)
	{
		// Only the cache-limit error is rebuilt; every other error goes to the base dialog
		// unchanged.
		if (error.contentServerErrorType == AppContentServerRequest.ContentErrorType.CACHE_LIMIT_OVERFLOW) {
			ActivityExtended activity = getActivity();

			List<ErrorButton> buttons = new ArrayList<>();
			// The OK button has no URI, so pressing it only closes the dialog.
			buttons.add(new ErrorButton(
				"OK",
				null));
			// This URI is matched by onErrorAction, which opens the cached songs screen so the
			// user can free space.
			buttons.add(new ErrorButton(
				"My Downloads",
				Uri.parse("velbevan://internal/navigation/cachedsongs")));

			// Caption and message are resolved against the activity here because the rebuilt error
			// takes the resolved values along with the new button list.
			super.onShowErrorDialog(new ErrorHandler.Error(
				error.type,
				error.contentServerErrorType,
				error.caption.get(activity),
				error.message.get(activity),
				new ImmutableListWrapper<>(buttons)));
		} else {
			super.onShowErrorDialog(error);
		}
	}


	// ------------------------------------------------------------------------
	// Options menu
	// ------------------------------------------------------------------------


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.shared_playsong, menu);
		// Binding the inflated menu lets the visibility adapters from onModelCreated show or hide
		// the favorites items.
		_menuModel.attach(menu);
	}


	@Override
	public void onDestroyOptionsMenu()
	{
		// Detaching drops the binding's hold on a menu that is being destroyed.
		_menuModel.detach();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();

		// Both favorites items lead to the same picker; the one shown depends on whether the song
		// is already a favorite.
		if (itemId == R.id.add_to_favorites_button || itemId == R.id.add_to_favorites2_button) {
			addSongToFavorites();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	// ------------------------------------------------------------------------
	// Actions
	// ------------------------------------------------------------------------


	private void openSettings()
	{
		startActivity(new Intent(getActivity(), UserSettingsActivity.class));
	}


	private void openCachedSongs()
	{
		// The boolean is passed straight to the cached songs screen's launch parameters.
		startActivity(CachedSongsActivity.encodeStartupParameters(getActivity(), true));
	}


	private void addSongToFavorites()
	{
		// The picker is started for a result so onActivityResult can hand the chosen folder to the
		// model under ADD_TO_FAVORITES_REQUEST_ID.
		startActivityForResult(
			FavoriteFolderPickerActivity.encodeStartupParameters(
				getActivity(),
				R.string.shared_playsong_add_to_favorites_prompt,
				null,
				null,
				new String[] {
					getModel().getPlaybackDetails().songCode
				},
				R.string.shared_playsong_added_to_favorites_error),
			ADD_TO_FAVORITES_REQUEST_ID);
	}


	private void addSongToCache()
	{
		getModel().addSongToCache();
	}


	private void updateCachedSong()
	{
		getModel().updateCachedSong();
	}


	protected void showRemoveFromCacheDialog()
	{
		// Registering the fragment routes its result to onFragmentEvent under
		// REMOVE_FROM_CACHE_DIALOG_TAG, where only OK removes the song.
		ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());

		dialog.show(
			getChildFragmentManager(),
			REMOVE_FROM_CACHE_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.shared_playsong_remove_from_cache_dialog_title)
				.setMessage(R.string.shared_playsong_remove_from_cache_dialog_message)
				.setOKButtonTitle(R.string.shared_playsong_remove_from_cache_dialog_yes)
				.setCancelButtonTitle(R.string.shared_playsong_remove_from_cache_dialog_no)
				.encode());
	}


	private void removeSongFromCache()
	{
		getModel().removeSongFromCache();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case ADD_TO_FAVORITES_REQUEST_ID:
				if (resultCode == Activity.RESULT_OK) {
					// Only an OK result is decoded; a cancelled pick adds nothing.
					getModel().addSongToFavorites(FavoriteFolderPickerActivity.decodeResult(data));
				}
				break;
		}
	}


	private void handleShortenSongSwitchToggled()
	{
		// The switch already shows the user's new choice when this runs.
		boolean isChecked = _shortenSongSwitch.isChecked();
		PlaySongModel model = getModel();

		// The model may refuse the change, so the applied value is read back rather than assumed.
		model.setShorteningEnabled(isChecked);

		boolean applied = model.isShorteningEnabled();

		// When the model kept a different value, the switch is set back to match it; for example,
		// turning shortening on while the model keeps it off turns the switch off again and shows
		// the demo dialog, while a refused turn-off only restores the switch.
		if (applied != isChecked) {
			_shortenSongSwitch.setChecked(applied);

			if (!applied) {
				ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());

				dialog.show(
					getChildFragmentManager(),
					OTHER_DIALOG_TAG,
					ConfirmationDialogFragment.buildStartupParameters()
						.setTitle(R.string.shared_playsong_shortening_demo_dialog_title)
						.setMessage(R.string.shared_playsong_shortening_demo_dialog_message)
						.setOKButtonTitle(R.string.shared_playsong_shortening_demo_dialog_ok)
						.encode());
			}
		}
	}


	/**
	 * Help text is shown in a dialog whose single button is the cancel button titled OK.
	 */
	private void handleShortenSongHelpButtonClicked()
	{
		ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());

		dialog.show(
			getChildFragmentManager(),
			OTHER_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.shared_playsong_shortening_help_dialog_title)
				.setMessage(R.string.shared_playsong_shortening_help_dialog_text)
				.setCancelButtonTitle(R.string.ok)
				.encode());
	}


	private void showRecordingTips()
	{
		startActivity(new Intent(this, RecordingTipsActivity.class));
	}


	private void handlePlayButtonClickedAt(int index)
	{
		// A tap always allows the permission request fragment; the repeat check after that request
		// passes false.
		checkPermissionsAndAuthorizePlayback(index, true);
	}


	private void checkPermissionsAndAuthorizePlayback(int selectedIndex, boolean useDialog)
	{
		// Recording permissions are requested only when the model has recording enabled.
		String[] permissions = onGetRequiredPermissions();

		if (PermissionHelper.areAllGranted(this, permissions)) {
			// In demo mode a song that is not free needs the demo dialog first; otherwise playback
			// is authorized at once.
			if (_authorizationManager.isInDemoMode() && !getModel().getPlaybackDetails().isFree) {
				showDemoDialog(selectedIndex);
			} else {
				authorizePlayback(selectedIndex);
			}
		} else if (useDialog) {
			// The permissions fragment is given the selected index so it can return it in its
			// event, which onFragmentEvent passes back here with useDialog false.
			PermissionsFragment fragment = registerFragmentForEvents(new PermissionsFragment());

			fragment.add(getChildFragmentManager(),
				PERMISSIONS_FRAGMENT_TAG,
				PermissionsFragment.encodeStartupParameters(selectedIndex, permissions));
		} else {
			// Reached on the second check when permissions are still missing, so the user sees a
			// notice instead of another request.
			showPermissionsDialog();
		}
	}


	private void showDemoDialog(int selectedIndex)
	{
		ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());

		// The selected index is stored in the dialog's startup bundle rather than a field, and
		// onFragmentEvent reads it back from the dialog fragment's arguments when OK arrives.
		dialog.show(
			getChildFragmentManager(),
			DEMO_DIALOG_TAG,
			encodeSelectedIndex(selectedIndex, ConfirmationDialogFragment.buildStartupParameters()
				.setTitle(R.string.demo_mode)
				.setMessage(R.string.shared_playsong_demo_alert_text)
				.setOKButtonTitle(R.string.shared_playsong_demo_alert_continue)
				.setCancelButtonTitle(R.string.subscribe)
				.encode()));
	}


	private void authorizePlayback(int selectedIndex)
	{
		// Success of this model operation is what onModelEvent waits for before opening the
		// player.
		getModel().authorizePlayback(selectedIndex);
	}


	private String[] onGetRequiredPermissions()
	{
		if (getModel().isRecordingEnabled()) {
			return RECORDING_PERMISSIONS;
		}

		return null;
	}


	private void showPermissionsDialog()
	{
		ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());

		dialog.show(
			getChildFragmentManager(),
			PERMISSIONS_DIALOG_TAG,
			ConfirmationDialogFragment.buildStartupParameters()
				.setMessage(R.string.required_permissions)
				.setCancelButtonTitle(R.string.ok)
				.encode());
	}


	// ------------------------------------------------------------------------
	// Dialogs events
	// ------------------------------------------------------------------------


	@Override
	public void onFragmentEvent(String fragmentTag, int resultCode, Object data)
	{
		// Each branch acts only on the result codes it lists; other codes from those dialogs are
		// ignored.
		if (REMOVE_FROM_CACHE_DIALOG_TAG.equals(fragmentTag)) {
			switch (resultCode) {
				case Activity.RESULT_OK:
					removeSongFromCache();
					break;
			}
		} else if (DEMO_DIALOG_TAG.equals(fragmentTag)) {
			switch (resultCode) {
				case Activity.RESULT_OK:
					// The dialog fragment is looked up by its tag to read the index stored by
					// encodeSelectedIndex.
					authorizePlayback(decodeSelectedIndex(getChildFragmentManager().findFragmentByTag(fragmentTag).getArguments()));
					break;
				// The cancel button of the demo dialog starts a subscription.
				case 1:
					_authorizationManager.beginSubscription();
					break;
			}
		} else if (PERMISSIONS_FRAGMENT_TAG.equals(fragmentTag)) {
			// The result code is taken as the play-button index handed to the permissions
			// fragment; passing false prevents a second permission request.
			checkPermissionsAndAuthorizePlayback(resultCode, false);
		} else if (EXIT_CONFIRMATION_DIALOG_TAG.equals(fragmentTag)) {
			switch (resultCode) {
				case Activity.RESULT_OK:
					// Confirming leaves the screen while the pending operation was running or had
					// failed.
					finish();
					break;
			}
		} else {
			super.onFragmentEvent(fragmentTag, resultCode, data);
		}
	}


	// ------------------------------------------------------------------------
	// Miscellaneous
	// ------------------------------------------------------------------------


	private Bundle encodeSelectedIndex(int selectedIndex, Bundle encodeInto)
	{
		// Writes the index into the bundle passed in and returns that same bundle for chaining.
		encodeInto.putInt(SELECTED_INDEX_VALUE_ID, selectedIndex);
		return encodeInto;
	}


	private int decodeSelectedIndex(Bundle encodedFrom)
	{
		// Reads the index back from the dialog fragment's arguments.
		return encodedFrom.getInt(SELECTED_INDEX_VALUE_ID);
	}


	@Override
	protected boolean onErrorAction(Uri value)
	{
		// Only URIs with the app's internal scheme and host are handled here; anything else goes
		// to the base class.
		if ("velbevan".equals(value.getScheme()) && "internal".equals(value.getHost())) {
			// The reset path asks the model to wipe the remote cache, and the navigation path
			// opens the cached songs screen.
			if ("/cache/reset".equals(value.getPath())) {
				getModel().requestRemoteCacheWipe();
				return true;
			} else if ("/navigation/cachedsongs".equals(value.getPath())) {
				openCachedSongs();
				return true;
			}
		}

		return super.onErrorAction(value);
	}


	@Override
	public void onBackPressed()
	{
		// Back only leaves the screen directly when no exit confirmation dialog was shown.
		if (!showExitConfirmationDialog()) {
			super.onBackPressed();
		}
	}


	private boolean showExitConfirmationDialog()
	{
		PlaySongModel model = getModel();
		BaseLoadableUserActivityModel.State state = model.getState();

		// A confirmation is needed only while an operation is running or has failed; in any other
		// state this returns false and back proceeds normally.
		if (state == BaseLoadableUserActivityModel.State.OPERATION
			|| state == BaseLoadableUserActivityModel.State.OPERATION_ERROR) {
			PlaySongModel.OperationRequest.Type operation = model.getOperationRequest().type;

			// Adding to the cache gets download-specific wording; every other operation gets the
			// generic cancel wording.
			int title = operation == PlaySongModel.OperationRequest.Type.ADD_TO_CACHE
				? R.string.shared_playsong_cancel_download_prompt
				: R.string.shared_operation_cancel_prompt;
			int yes = operation == PlaySongModel.OperationRequest.Type.ADD_TO_CACHE
				? R.string.shared_playsong_cancel_download_yes
				: R.string.shared_operation_cancel_yes;
			int no = operation == PlaySongModel.OperationRequest.Type.ADD_TO_CACHE
				? R.string.shared_playsong_cancel_download_no
				: R.string.shared_operation_cancel_no;

			ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());

			dialog.show(
				getChildFragmentManager(),
				EXIT_CONFIRMATION_DIALOG_TAG,
				ConfirmationDialogFragment.buildStartupParameters()
					.setMessage(title)
					.setOKButtonTitle(yes)
					.setCancelButtonTitle(no)
					.encode());

			// Returning true tells onBackPressed that back was consumed by the dialog.
			return true;
		}

		return false;
	}
}
