/*
 * Hosts a karaoke player fragment and turns its state into the on-screen toolbar, buttons,
 * progress bar and options menu, and turns taps, menu picks and remote-control keys into calls on
 * that fragment. The player reports back through the Observer callbacks, and each callback
 * re-reads the player's mode, playback state and progress to refresh the views. Dialogs go through
 * showDialog, which keeps at most one of them open. Their answers come back by tag in
 * onFragmentEvent. The recording path runs from song loaded, to the play-or-record choice, to a
 * pre-recording confirmation, to beginRecording, to stop, to a save prompt, to the mixing studio.
 * The temporary recording is removed when the studio returns or when the user discards it.
 * onCreate must finish, creating the player and the dialog manager, before any callback or dialog
 * can be handled.
 */
package com.velbevan.karaoke.player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velbevan.extensions.utils.StringReplacer;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.ParcelableAppContentServerProvider;
import com.velbevan.karaoke.app.ParcelableTempRecordingsProvider;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.app.ui.mixingstudio.MixingStudioActivity;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.player.dialogs.ExitConfirmationDialog;
import com.velbevan.karaoke.player.dialogs.PlayOrRecordDialog;
import com.velbevan.karaoke.player.dialogs.PlayerDialog;
import com.velbevan.karaoke.player.dialogs.ReplayRangeDialog;
import com.velbevan.karaoke.player.dialogs.TempoPitchDialog;
import com.velbevan.karaoke.player.dialogs.TextScaleDialog;
import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;
import com.velbevan.karaoke.shared.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.MutuallyExclusiveFragmentsManager;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.android.app.instancedata.StringInstanceData;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ProgressBarBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

/**
 * Registers itself as the player fragment's observer in onCreate and unregisters in onDestroy, so
 * the fragment drives every UI refresh through the overridden callbacks below.
 */
public class PlayerUIActivity extends ActivityExtended implements KaraokePlayerFragment.Observer {
    /**
     * Request code passed to startActivityForResult in startMixingStudio; onActivityResult only
     * acts on results carrying this code.
     */
    public static final int REQUEST_CODE_MIXING_STUDIO = 0;

    /**
     * Builds an explicit intent for this activity and fills it through the overload below, so both
     * entry points write the same extras.
     */
    public static Intent encodeStartupParameters(
            Context context, PlaybackDetailsData playbackDetails, int languageIndex,
            PlaybackAuthorizationData authorizationData) {
        return encodeStartupParameters(playbackDetails, languageIndex, authorizationData, new Intent(context, PlayerUIActivity.class));
    }
    /**
     * Writes the three extras under the same keys that onCreate reads back; onCreate dereferences
     * the playback details without a null check, so every launch must go through one of these
     * builders. The caller's intent is reused and returned, which lets it carry other extras or
     * flags too.
     */
    public static Intent encodeStartupParameters(
            PlaybackDetailsData playbackDetails, int languageIndex,
            PlaybackAuthorizationData authorizationData, Intent intent) {
        intent.putExtra(PLAYBACK_DETAILS_PARAMETER_ID, playbackDetails);
        intent.putExtra(LANGUAGE_INDEX_PARAMETER_ID, languageIndex);
        intent.putExtra(PLAYBACK_AUTHORIZATION_PARAMETER_ID, authorizationData);
        return intent;
    }

    private static final String TAG = "PlayerUIActivity";

    /**
     * Key under which _instanceData writes _unmuxedRecordingID into the saved state bundle and
     * reads it back on recreation.
     */
    private static final String INSTANCE_DATA_ID = "AgEMDgYGAwUABwYLBAkDAw";

    /**
     * Intent extra keys shared by encodeStartupParameters and onCreate; changing one side without
     * the other leaves the extra unread.
     */
    private static final String PLAYBACK_DETAILS_PARAMETER_ID = "c0b5c0b5-edb1-42cb-9b02-295648321190";
    private static final String PLAYBACK_AUTHORIZATION_PARAMETER_ID = "DwEMAgMPCg0HBAMDBAgDCw";
    private static final String LANGUAGE_INDEX_PARAMETER_ID = "8c78bd5e-d76f-4650-8aef-579aa64d082a";

    /**
     * Lets onCreate find a player fragment that survived recreation instead of adding a second
     * one.
     */
    private static final String PLAYER_FRAGMENT_TAG = "fad07c7f-9159-4c19-94bc-dddeffa472a2";
    /**
     * Fragment tags for each dialog; onFragmentEvent routes an event by comparing its tag with
     * these, and several checks look the tag up to avoid opening a duplicate.
     */
    private static final String EXIT_CONFIRMATION_DIALOG_TAG = "ad92104e-e260-437a-9007-d852e2172245";
    private static final String SAVE_RECORDING_DIALOG_TAG = "a71b76b4-9370-4f96-a76c-a474142f7e2c";
    private static final String PRERECORDING_DIALOG_TAG = "aa003b18-b1d9-4931-ad8f-9abe0bc6a66b";
    private static final String PLAYBACK_OR_RECORD_DIALOG_TAG = "AgkPBwMNAwoMBg4IBA0JAw";
    private static final String RECORDING_FAILED_DIALOG_TAG = "38f2791f-b1f2-4cda-a00f-9fc9ecf6d378";
    private static final String INTERRUPT_RECORDING_DIALOG_TAG = "CQYOAw0DCQoGAgYLBAgLCQ";
    /**
     * Every dialog opened through showDialog is stamped with this affinity, which lets showDialog
     * find and remove whichever dialog is currently open.
     */
    private static final String DIALOG_AFFINITY = "ca770a0a-1906-4d58-a442-7c89fa55c59e";

    /**
     * One tag is shared by the tempo/pitch, text scale and replay range dialogs, so they replace
     * each other and report through the same branch of onFragmentEvent.
     */
    private static final String SETTINGS_DIALOG_TAG = "6b56ca54-de8e-4d78-bdd7-307992064a95";

    /**
     * Argument keys added to dialog bundles next to the ConfirmationDialogFragment parameters;
     * onFragmentEvent reads them back from the dialog's arguments when its answer arrives.
     */
    private static final String RECORDING_ID_PARAMETER_ID = "CwoACwkJBwYGCw0DBAwKBw";

    private static final String POST_RECORDING_INTERRUPTION_ACTION_PARAMETER_ID = "CwEMAQUFCQsNAwwJBAMGDA";
    private static final String POST_RECORDING_INTERRUPTION_EXTRA_PARAMETER_ID = "8f0Twi2L1UCgX9ZJPPnJSg";

    /**
     * Action deferred until the user agrees to interrupt a recording; it is stored as a
     * Serializable in the confirmation dialog's arguments, so it is still there when the dialog's
     * answer arrives.
     */
    private enum PostRecordingInterruptionActionType {
        SWITCH_AUDIO_TRACK,
        SHOW_PITCH_TEMPO_DIALOG,
        SHOW_REPLAY_RANGE_DIALOG,
    }
    /**
     * Single source of truth for mode, playback state, progress and available tracks; every
     * present* method re-queries it instead of caching.
     */
    private KaraokePlayerFragment _player;
    /**
     * Storage of temporary recordings; IDs are removed here when a result is discarded, the save
     * prompt is declined, or the mixing studio returns.
     */
    private UnmuxedRecordingsStorage _tempRecordings;

    private InstanceData _instanceData;
    private PlaybackDetailsData _playbackDetails;

    /**
     * Created at the end of onCreate; showDialog uses it to locate the currently open dialog by
     * affinity.
     */
    private MutuallyExclusiveFragmentsManager _dialogManager;

    /**
     * Created at field initialisation because _contentView and _menuModel, declared further down,
     * take it and its menu in their own initialisers.
     */
    private ToolbarAnimationHelper _toolbarAnimationHelper = new ToolbarAnimationHelper();
    private PauseStopAnimatorHelper _pauseStopAnimatorHelper = new PauseStopAnimatorHelper();

    /**
     * Cached from the player in onCreate and then read by presentUIMode and onSongLoaded; the true
     * default only applies until onCreate replaces it.
     */
    private boolean _isRecordingAvailable = true;
    /**
     * Context of the most recently created settings dialog; player callbacks are forwarded to it.
     * It is only ever replaced, never cleared here, so forwarding continues to the last context
     * after that dialog closes.
     */
    private PlayerDialog.Context _dialogContext = null;

    /**
     * Non-null while a mixing studio session started by this activity is pending; it is part of
     * _instanceData, so the value survives recreation and onActivityResult can still remove the
     * temporary recording.
     */
    private final StringInstanceData _unmuxedRecordingID =
            new StringInstanceData(null);


    /**
     * Toggles the toolbars; when the player surface itself held focus, focus is moved onto play or
     * pause so D-pad users are not left on a hidden element.
     */
    private void handlePlayerLayoutClicked() {
        _toolbarAnimationHelper.toggle();
        if (_playerLayout.hasFocus()) {
            requestFocusAfterToolbarToggle();
        }
    }

    /**
     * These bindings must be declared before _contentView, whose initialiser lists them; Java runs
     * field initialisers in textual order.
     */
    private final ClickableViewBinding _playerLayout = new ClickableViewBinding(
            true, R.id.player_layout,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePlayerLayoutClicked();
                }
            });

    /**
     * Each control has two bindings on the same view ID: the plain ViewBinding drives visibility
     * and the clickable one carries the listener and focus checks.
     */
    private final ViewBinding _playButtonContainer = new ViewBinding(true, R.id.player_play_button);
    private final ClickableViewBinding _playButton = new ClickableViewBinding(
            true, R.id.player_play_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resumePlayback();
        }
    });

    private final ViewBinding _pauseButtonContainer = new ViewBinding(true, R.id.player_pause_button);
    private final ClickableViewBinding _pauseButton = new ClickableViewBinding(
            true, R.id.player_pause_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pausePlayback();
        }
    });

    private final ViewBinding _stopButtonContainer = new ViewBinding(true, R.id.player_stop_button);
    private final ClickableViewBinding _stopButton = new ClickableViewBinding(
            true, R.id.player_stop_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            stopPlaybackOrRecording(false);
        }
    });

    private final ViewBinding _recordButtonContainer = new ViewBinding(true, R.id.player_start_record_button);
    private final ClickableViewBinding _recordButton = new ClickableViewBinding(
            true, R.id.player_start_record_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleRecordButtonClicked();
        }
    });

    /**
     * Both are refreshed together in presentPlaybackProgress on every progress callback.
     */
    private final ProgressBarBinding _playbackProgressBar = new ProgressBarBinding(true, R.id.player_progressbar);
    private final TextViewBinding _playbackTimeLabel = new TextViewBinding(true, R.id.player_time);

    /**
     * Maximum of the progress bar, set in onCreate before any progress is written.
     */
    private static final int MAX = 65536;

    /**
     * Groups all view bindings so they are attached to the inflated view in onViewCreated and
     * detached together in onDestroyView.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
            _playerLayout, _playButtonContainer, _pauseButtonContainer,
            _recordButtonContainer, _stopButtonContainer, _playButton, _pauseButton, _recordButton,
            _stopButton, _playbackProgressBar, _playbackTimeLabel, _toolbarAnimationHelper,
            _pauseStopAnimatorHelper);

    /**
     * Menu item bindings are attached to the real menu via _menuModel in onOptionsMenuCreated;
     * setting their visibility or checked state before that relies on the bindings holding the
     * values.
     */
    private final MenuItemBinding _audioTrackTypeMenuItem = new MenuItemBinding(
            R.id.audio_track_type);
    private final MenuItemBinding _wogAudioTrackMenuItem = new MenuItemBinding(
            R.id.audio_track_without_guide);
    private final MenuItemBinding _wgAudioTrackMenuItem = new MenuItemBinding(
            R.id.audio_track_with_guide);
    private final MenuItemBinding _wgfAudioTrackMenuItem = new MenuItemBinding(
            R.id.female_audio_track);
    private final MenuItemBinding _wgmAudioTrackMenuItem = new MenuItemBinding(
            R.id.male_audio_track);
    private final MenuItemBinding _pitchTempoMenuItem = new MenuItemBinding(R.id.pitch_tempo);
    private final MenuItemBinding _textScaleMenuItem = new MenuItemBinding(R.id.text_scale);
    private final MenuItemBinding _replayRangeMenuItem = new MenuItemBinding(R.id.replay_range);
    /**
     * Builds the menu model from the toolbar helper's menu, which is why the helper must exist
     * before this field.
     */
    private final MenuBinding _menuModel = new MenuBinding(_toolbarAnimationHelper.getMenu(),
            _audioTrackTypeMenuItem, _wogAudioTrackMenuItem, _wgAudioTrackMenuItem,
            _wgfAudioTrackMenuItem, _wgmAudioTrackMenuItem, _pitchTempoMenuItem, _textScaleMenuItem,
            _replayRangeMenuItem);

    /**
     * Forward map from track type to its menu item and the reverse map from item ID to track type;
     * both are filled in onCreate, the first for presentAudioTrackType and the second for
     * onOptionsItemSelected.
     */
    private final Map<KaraokePlayer.AudioTrackType, MenuItemBinding> _audioTrackTypeMenuItemMap =
            new HashMap<KaraokePlayer.AudioTrackType, MenuItemBinding>();
    private final Map<Integer, KaraokePlayer.AudioTrackType> _menuItemIDAudioTrackTypeMap =
            new HashMap<Integer, KaraokePlayer.AudioTrackType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE makes Android treat the window as secure content, blocking screenshots and
        // display on non-secure outputs while a song plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        AuthorizationManager authorizationManager =
                KaraokeApplicationContext.get().getAuthorizationManager();

        // Four track types each get their own menu item; a type missing from this map can never be
        // shown or selected.
        _audioTrackTypeMenuItemMap.put(
                KaraokePlayer.AudioTrackType.WITHOUT_GUIDE, _wogAudioTrackMenuItem);
        _audioTrackTypeMenuItemMap.put(
                KaraokePlayer.AudioTrackType.WITH_GUIDE, _wgAudioTrackMenuItem);
        _audioTrackTypeMenuItemMap.put(
                KaraokePlayer.AudioTrackType.FEMALE_WITH_GUIDE, _wgfAudioTrackMenuItem);
        _audioTrackTypeMenuItemMap.put(
                KaraokePlayer.AudioTrackType.MALE_WITH_GUIDE, _wgmAudioTrackMenuItem);

        // Marks each track item checkable so presentAudioTrackType can tick the active one, and
        // records the reverse ID lookup in the same pass.
        for (Map.Entry<KaraokePlayer.AudioTrackType, MenuItemBinding> entry : _audioTrackTypeMenuItemMap.entrySet()) {
            MenuItemBinding menuItem = entry.getValue();
            menuItem.setCheckable(true);
            _menuItemIDAudioTrackTypeMap.put(menuItem.getID(), entry.getKey());
        }

        // Hands the saved bundle and _unmuxedRecordingID to InstanceData; onSaveInstanceState
        // later writes through the same object, so the pending recording ID carries across
        // recreation.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _unmuxedRecordingID);

        // Set before any progress value arrives, so the first setProgress lands on the intended
        // scale.
        _playbackProgressBar.setMax(MAX);

        Intent intent = getIntent();

        // Read without null checks and dereferenced further down, so a launch without these extras
        // fails here.
        _playbackDetails = intent.getParcelableExtra(PLAYBACK_DETAILS_PARAMETER_ID);
        PlaybackAuthorizationData playbackAuthorizationData = intent.getParcelableExtra(
                PLAYBACK_AUTHORIZATION_PARAMETER_ID);

        // The provider goes to the player fragment and the singleton storage stays here, so both
        // sides work on the same temporary recordings.
        ParcelableTempRecordingsProvider tempRecordings = new ParcelableTempRecordingsProvider();
        _tempRecordings = tempRecordings.getSingleton();

        setContentView(R.layout.ui_player);

        // On recreation the fragment manager already holds the player under its tag, so creation
        // is skipped and only the observer and UI wiring below are redone.
        FragmentManager fragmentManager = getChildFragmentManager();
        _player = (KaraokePlayerFragment)fragmentManager.findFragmentByTag(PLAYER_FRAGMENT_TAG);
        if (_player == null) {
            // Fills the album, song title and nickname placeholders of the two caption strings
            // before they are handed to the player.
            StringReplacer replacer = new StringReplacer(35);
            replacer.add("album", _playbackDetails.songAlbum);
            replacer.add("songtitle", _playbackDetails.songTitle);
            replacer.add("screenname", authorizationManager.getNickname());
            String recordingCaptionLine0 =
                    replacer.replace(getString(R.string.player_recording_caption_line_0));
            String recordingCaptionLine1 =
                    replacer.replace(getString(R.string.player_recording_caption_line_1));

            // The fragment receives content and temp recording providers, authorization, the
            // fast-audio-path setting, the two captions and the recording profile as its startup
            // arguments.
            _player = (KaraokePlayerFragment)Fragment.instantiate(this,
                    KaraokePlayerFragment.class.getName(),
                    KaraokePlayerFragment.encodeStartupParameters(
                            new ParcelableAppContentServerProvider(), tempRecordings,
                            playbackAuthorizationData, _playbackDetails.settings.disableFastAudioPath,
                            recordingCaptionLine0, recordingCaptionLine1,
                            _playbackDetails.settings.recordingProfile));

            // Only runs on first creation; the tag given here is what the lookup above matches
            // after recreation.
            fragmentManager.beginTransaction().add(
                    R.id.player, _player, PLAYER_FRAGMENT_TAG).commit();
            // Add the player fragment right away.
            fragmentManager.executePendingTransactions();
        }

        // Apply the overscan insets as content padding of the player.
        TypedArray a = obtainStyledAttributes(new int[] {
                R.attr.shared_overscan_left, R.attr.shared_overscan_right,
                R.attr.shared_overscan_top, R.attr.shared_overscan_bottom});
        // Padding for each side falls back to 0 when the theme does not define that attribute.
        _player.setContentPadding(a.getDimension(0, 0), a.getDimension(1, 0),
                a.getDimension(2, 0), a.getDimension(3, 0));
        // Releases the TypedArray; it must not be read after this.
        a.recycle();

        // Queried once per creation; later UI decisions use this cached value.
        _isRecordingAvailable = _player.isRecordingAvailable();

        // Draws the initial mode without animation (smart is false) before the observer is
        // attached, so the first callbacks start from a drawn state.
        presentUIMode(false);
        _player.setObserver(this);
        // A settings dialog restored after recreation still points at a context built for the old
        // activity; giving it a fresh one also resets _dialogContext so player callbacks reach it
        // again.
        PlayerDialog dialog = (PlayerDialog)fragmentManager.findFragmentByTag(SETTINGS_DIALOG_TAG);
        if (dialog != null) {
            dialog.setContext(createDialogContext());
        }

        // Created last; every dialog path relies on it, so no dialog can be shown before onCreate
        // has finished.
        _dialogManager = new MutuallyExclusiveFragmentsManager(fragmentManager);

        setTitle(_playbackDetails.songTitle);
        setSubtitle(_playbackDetails.songAlbum);
    }

    @Override
    public void onDestroy() {
        // Detaching the observer first stops player callbacks from touching views and dialogs of a
        // destroyed activity.
        _player.setObserver(null);
        _menuModel.detach();
        super.onDestroy();
    }

    /**
     * Content bindings attach to the inflated view here and detach in onDestroyView, so view
     * access is only valid between the two.
     */
    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        _contentView.attach(view);
    }

    @Override
    protected void onDestroyView() {
        _contentView.detach();
        super.onDestroyView();
    }

    /**
     * Writes _unmuxedRecordingID through _instanceData so a pending mixing studio result can still
     * be matched after process or configuration recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        _instanceData.save(outState);
    }

    /**
     * Refreshes the UI for whatever mode the player reports after a failed load; unlike
     * onSongLoaded it starts nothing.
     */
    @Override
    public void onLoadingFailed() {
        presentUIMode(true);
    }

    /**
     * With recording available the play-or-record choice opens; otherwise playback starts at once
     * and focus goes to the play or pause button.
     */
    @Override
    public void onSongLoaded() {
        presentUIMode(true);

        if (_isRecordingAvailable) {
            handleRecordButtonClicked();
        } else {
            resumePlayback();
            requestFocusAfterToolbarToggle();
        }
    }

    /**
     * Updates the bar and time label, then forwards the same progress fraction to any open
     * settings dialog through its context.
     */
    @Override
    public void onPlaybackProgress() {
        presentPlaybackProgress(true);

        PlayerDialog.Context dialogContext = _dialogContext;
        if (dialogContext != null) {
            dialogContext.onPlaybackProgress(_player.getPlaybackProgress());
        }
    }

    /**
     * Completion forces a non-cancelable exit confirmation, so the user must pick one of its
     * actions.
     */
    @Override
    public void onPlaybackCompleted() {
        presentPlaybackState(true);
        showExitConfirmationDialog(false);
    }

    /**
     * The three forwarding callbacks copy _dialogContext to a local before the null check and use
     * that copy, so the check and the call see the same reference.
     */
    @Override
    public void onUserSettingsStateChanged(KaraokePlayer.UserSettingsState state) {
        PlayerDialog.Context dialogContext = _dialogContext;
        if (dialogContext != null) {
            dialogContext.onUserSettingsStateChanged(state);
        }
    }

    @Override
    public void onTextScaleChanged(float textScale) {
        PlayerDialog.Context dialogContext = _dialogContext;
        if (dialogContext != null) {
            dialogContext.onTextScaleChanged(textScale);
        }
    }

    @Override
    public void onTempoPitchChanged(float tempo, float pitch) {
        PlayerDialog.Context dialogContext = _dialogContext;
        if (dialogContext != null) {
            dialogContext.onTempoPitchChanged(tempo, pitch);
        }
    }

    /**
     * A null ID produces no save prompt; otherwise the user is asked whether to keep the
     * recording.
     */
    @Override
    public void onRecordingSucceeded(String recordingID) {
        if (recordingID != null) {
            showSaveRecordingDialog(recordingID);
        }
    }

    @Override
    public void onRecordingFailed() {
        showRecordingFailedDialog();
    }

    /**
     * PRELOADER hides the record button and the player menu and skips track and progress refresh.
     * PLAYER shows play state, record when available, and the menu. RECORDER leaves only stop
     * visible but keeps the menu, since settings there go through the interrupt prompt. Any other
     * mode hides record and the menu.
     */
    private void presentUIMode(boolean smart) {
        KaraokePlayer.UIMode uiMode = _player.getUIMode();

        _pauseStopAnimatorHelper.setUIMode(uiMode);
        _toolbarAnimationHelper.setUIMode(uiMode);

        if (uiMode != KaraokePlayer.UIMode.PRELOADER) {
            presentPlaybackDuration(smart);
            presentAudioTrackType(smart);
        }

        if (uiMode == KaraokePlayer.UIMode.PLAYER) {
            presentPlaybackState(smart);

            _recordButton.setEnabled(_isRecordingAvailable);
            _recordButtonContainer.setVisibility(_isRecordingAvailable ? View.VISIBLE : View.GONE);

            setPlayerMenuVisible(true);
        } else {
            _recordButtonContainer.setVisibility(View.GONE);

            if (uiMode == KaraokePlayer.UIMode.RECORDER) {
                _pauseButtonContainer.setVisibility(View.GONE);
                _stopButtonContainer.setVisibility(View.VISIBLE);
                _playButtonContainer.setVisibility(View.GONE);
                setPlayerMenuVisible(true);
            } else {
                setPlayerMenuVisible(false);
            }
        }
    }

    /**
     * An empty set of available tracks leaves the items as they were; otherwise each mapped item
     * is shown only when its track is available and is ticked only when it is the active track.
     */
    private void presentAudioTrackType(boolean smart) {
        Set<KaraokePlayer.AudioTrackType> selectableTrackTypes =
                _player.getAvailableAudioTracks();

        if (selectableTrackTypes.size() > 0) {
            KaraokePlayer.AudioTrackType selectedTrackType = _player.getAudioTrackType();
            for (Map.Entry<KaraokePlayer.AudioTrackType, MenuItemBinding> entry : _audioTrackTypeMenuItemMap.entrySet()) {
                MenuItemBinding menuItem = entry.getValue();
                KaraokePlayer.AudioTrackType trackType = entry.getKey();

                if (selectableTrackTypes.contains(trackType)) {
                    menuItem.setVisibility(true);
                    menuItem.setChecked(trackType == selectedTrackType);
                } else {
                    menuItem.setVisibility(false);
                }
            }
        }
    }

    /**
     * Focus is sampled before visibilities change, because hiding the focused button drops its
     * focus. PLAYING shows pause and stop; STOPPED shows play only; any other state shows play and
     * stop.
     */
    private void presentPlaybackState(boolean smart) {
        KaraokePlayer.PlaybackState playbackState = _player.getPlaybackState();
        boolean hadFocus = (_playButton.hasFocus()
                || _pauseButton.hasFocus());

        _pauseStopAnimatorHelper.setPlaybackState(playbackState);
        _toolbarAnimationHelper.setPlaybackState(playbackState);

        _pauseButtonContainer.setVisibility(
                playbackState == KaraokePlayer.PlaybackState.PLAYING ? View.VISIBLE : View.GONE);
        _stopButtonContainer.setVisibility(
                playbackState != KaraokePlayer.PlaybackState.STOPPED ? View.VISIBLE : View.GONE);
        _playButtonContainer.setVisibility(
                playbackState != KaraokePlayer.PlaybackState.PLAYING ? View.VISIBLE : View.GONE);

        retainPlayPauseButtonFocus(hadFocus);
    }

    /**
     * Duration has no separate view; it appears inside the time label, so this just redraws
     * progress.
     */
    private void presentPlaybackDuration(boolean smart) {
        presentPlaybackProgress(smart);
    }

    /**
     * Progress is a fraction of the duration: 0.25 of a 240-second song gives 60 seconds elapsed,
     * and formatTime renders 1:00.
     */
    private void presentPlaybackProgress(boolean smart) {
        float playbackProgress = _player.getPlaybackProgress();
        _playbackProgressBar.setProgress(playbackProgress);
        float playbackDurationSeconds = _player.getPlaybackDurationSeconds();
        _playbackTimeLabel.setText(formatTime(
                playbackProgress * playbackDurationSeconds, playbackDurationSeconds));
    }

    /**
     * Variant for actions that need no extra argument, such as opening the tempo/pitch or replay
     * range dialog.
     */
    private void showInterruptRecordingDialog(PostRecordingInterruptionActionType actionType) {
        showInterruptRecordingDialog(actionType,null);
    }

    /**
     * The chosen action and its optional extra ride in the dialog's arguments; only a positive
     * answer in onFragmentEvent reads them back and carries the action out.
     */
    private void showInterruptRecordingDialog(
            PostRecordingInterruptionActionType actionType, Serializable extra) {
        Bundle arguments = ConfirmationDialogFragment.buildStartupParameters()
                .setMessage("This setting cannot be changed during recording. Do you want to interrupt and restart the recording?")
                .setOKButtonTitle("Interrupt recording")
                .setCancelButtonTitle("Keep singing")
                .encode();
        arguments.putSerializable(POST_RECORDING_INTERRUPTION_ACTION_PARAMETER_ID, actionType);
        if (extra != null) {
            arguments.putSerializable(POST_RECORDING_INTERRUPTION_EXTRA_PARAMETER_ID, extra);
        }
        showDialog(
                registerFragmentForEvents(new ConfirmationDialogFragment()),
                INTERRUPT_RECORDING_DIALOG_TAG, arguments);
    }

    /**
     * Picking the active track does nothing. In PLAYER the track switches immediately; in RECORDER
     * the user is asked to interrupt first, with the track passed as the extra; in other modes the
     * pick is ignored.
     */
    private void switchAudioTrack(KaraokePlayer.AudioTrackType trackType) {
        Log.d("---", "SWITCH AUDIO TRACK TYPE: " + trackType);

        if (_player.getAudioTrackType() != trackType) {
            switch (_player.getUIMode()) {
                case PLAYER:
                    switchAudioTrack(trackType, false);
                    break;
                case RECORDER:
                    showInterruptRecordingDialog(PostRecordingInterruptionActionType.SWITCH_AUDIO_TRACK, trackType);
                    break;
            }
        }
    }

    /**
     * Redraws the whole UI mode rather than just the checks, since the menu, duration and progress
     * all depend on the selected track.
     */
    private void switchAudioTrack(KaraokePlayer.AudioTrackType trackType, boolean postRecording) {
        _player.setAudioTrackType(trackType);
        presentUIMode(true);
    }

    /**
     * Both playback commands redraw the play/pause/stop buttons right after the call so the view
     * matches the new player state.
     */
    protected void resumePlayback() {
        _player.resumePlayback();
        presentPlaybackState(true);
    }

    protected void pausePlayback() {
        _player.pausePlayback();
        presentPlaybackState(true);
    }

    /**
     * Prevents stacking: nothing opens while the play-or-record choice or the pre-recording
     * confirmation is already shown.
     */
    private void handleRecordButtonClicked() {
        if ((getChildFragmentManager().findFragmentByTag(PLAYBACK_OR_RECORD_DIALOG_TAG) == null)
                && (getChildFragmentManager().findFragmentByTag(PRERECORDING_DIALOG_TAG) == null)) {
            showPlaybackOrRecordDialog();
        }
    }

    /**
     * Redraws the mode so the recorder layout, with only stop visible, appears as soon as
     * recording begins.
     */
    private void performBeginRecording() {
        _player.beginRecording();
        presentUIMode(true);
    }

    /**
     * Stops first and redraws, then either deletes any stored temporary recording (discardResult
     * true) or offers to save it or reports failure (false).
     */
    public void stopPlaybackOrRecording(boolean discardResult) {
        KaraokePlayer.RecordingResult result = _player.stopPlaybackOrRecording();
        presentUIMode(true);

        if (discardResult) {
            discardRecordingResult(result);
        } else {
            handleRecordingResult(result);
        }
    }

    /**
     * A result with a stored ID leads to the save prompt, one without leads to the failure notice,
     * and a null result shows nothing.
     */
    private void handleRecordingResult(KaraokePlayer.RecordingResult result) {
        if (result != null) {
            if (result.storedRecordingID != null) {
                showSaveRecordingDialog(result.storedRecordingID);
            } else {
                showRecordingFailedDialog();
            }
        }
    }

    /**
     * Deletes the temporary file of a discarded take; a null result or one without a stored ID
     * leaves storage untouched.
     */
    private void discardRecordingResult(KaraokePlayer.RecordingResult result) {
        if (result != null) {
            if (result.storedRecordingID != null) {
                _tempRecordings.remove(result.storedRecordingID);
            }
        }
    }

    /**
     * The track submenu needs at least two available tracks to be worth showing; each other item
     * also depends on the player enabling that feature.
     */
    private void setPlayerMenuVisible(boolean visible) {
        _audioTrackTypeMenuItem.setVisibility(
                visible && _player.getAvailableAudioTracks().size() > 1);
        _pitchTempoMenuItem.setVisibility(
                visible && _player.isTempoPitchEnabled());
        _textScaleMenuItem.setVisibility(
                visible && _player.isTextScaleEnabled());
        _replayRangeMenuItem.setVisibility(
                visible && _player.isReplayRangeEnabled());
    }

    /**
     * Hours appear only when the whole duration reaches 3600 s, and then minutes get two digits.
     * For a 3725-second song at 3725.9 s: 3725 s, 1 hour, 125 s left, 2 minutes, 5 seconds, giving
     * 1:02:05. For a 200-second song at 65.7 s: 1:05.
     */
    private static CharSequence formatTime(float playbackProgressSeconds, float durationSeconds) {
        boolean showHours = (durationSeconds >= 3600);

        int playbackProgressSecondsInt = (int)playbackProgressSeconds;
        StringBuilder sb = new StringBuilder();

        int hours = (playbackProgressSecondsInt / 3600);
        if (showHours) {
            sb.append(hours);
            sb.append(":");
        }

        int minutesInSeconds = (playbackProgressSecondsInt - (hours * 3600));
        int minutes = minutesInSeconds / 60;
        if (showHours && (minutes < 10)) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");

        int seconds = minutesInSeconds - (minutes * 60);
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);

        return sb.toString();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.player_menu, menu);
    }

    /**
     * The menu bindings can only act on real items once this attach has happened.
     */
    @Override
    protected void onOptionsMenuCreated(Menu menu) {
        super.onOptionsMenuCreated(menu);
        _menuModel.attach(menu);
    }

    /**
     * Hide and show both just toggle the toolbars. The three settings items open their dialogs,
     * and any other ID is looked up as a track item before falling back to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.hide_player_controls) {
            _toolbarAnimationHelper.toggle();
            return true;
        } if (itemId == R.id.show_player_controls) {
            _toolbarAnimationHelper.toggle();
            return true;
        } if (itemId == R.id.pitch_tempo) {
            showPitchTempoDialog();
            return true;
        } if (itemId == R.id.text_scale) {
            showTextScaleDialog();
            return true;
        } if (itemId == R.id.replay_range) {
            showReplayRangeDialog();
            return true;
        } else {
            KaraokePlayer.AudioTrackType trackType = _menuItemIDAudioTrackTypeMap.get(itemId);
            if (trackType != null) {
                switchAudioTrack(trackType);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * D-pad keys wake the toolbars but return false so normal focus navigation still runs. Pause
     * and play/pause only act in PLAYER mode. Stop keeps the result for the save prompt. The
     * record key is consumed without any action.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                wakeUpToolbarsAndRequestFocus();
                return false;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                stopPlaybackOrRecording(false);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                resumePlayback();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (_player.getUIMode() == KaraokePlayer.UIMode.PLAYER) {
                    pausePlayback();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (_player.getUIMode() == KaraokePlayer.UIMode.PLAYER) {
                    if (_player.getPlaybackState() == KaraokePlayer.PlaybackState.PLAYING) {
                        pausePlayback();
                    } else {
                        resumePlayback();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Tempo and pitch can only change outside a recording; in RECORDER the user must first agree
     * to interrupt, and in other modes nothing opens.
     */
    protected void showPitchTempoDialog() {
        switch (_player.getUIMode()) {
            case PLAYER:
                showPitchTempoDialog(false);
                break;
            case RECORDER:
                showInterruptRecordingDialog(PostRecordingInterruptionActionType.SHOW_PITCH_TEMPO_DIALOG);
                break;
        }
    }

    /**
     * postRecording tells the dialog whether it was opened right after an interrupted recording.
     */
    private void showPitchTempoDialog(boolean postRecording) {
        showSettingsDialog(new TempoPitchDialog(), postRecording);
    }

    /**
     * Text scale opens in any mode, with no interrupt prompt.
     */
    protected void showTextScaleDialog() {
        showSettingsDialog(new TextScaleDialog(), false);
    }

    /**
     * Same mode rules as the tempo/pitch dialog: direct in PLAYER, via the interrupt prompt in
     * RECORDER, ignored otherwise.
     */
    protected void showReplayRangeDialog() {
        switch (_player.getUIMode()) {
            case PLAYER:
                showReplayRangeDialog(false);
                break;
            case RECORDER:
                showInterruptRecordingDialog(PostRecordingInterruptionActionType.SHOW_REPLAY_RANGE_DIALOG);
                break;
        }
    }

    protected void showReplayRangeDialog(boolean postRecording) {
        showSettingsDialog(new ReplayRangeDialog(), postRecording);
    }

    /**
     * The context is attached before showing so the dialog can reach the player immediately, and
     * postRecording is merged into any arguments the dialog already set.
     */
    private void showSettingsDialog(PlayerDialog dialog, boolean postRecording) {
        dialog.setContext(createDialogContext());
        showDialog(registerFragmentForEvents(dialog),
                SETTINGS_DIALOG_TAG, PlayerDialog.encodeStartupParameters(postRecording,
                        dialog.getArguments()));
    }

    /**
     * Each call replaces the shared _dialogContext, so player callbacks only reach the newest
     * settings dialog.
     */
    private PlayerDialog.Context createDialogContext() {
        _dialogContext = new PlayerDialog.Context(_player);
        return _dialogContext;
    }

    /**
     * Checks its own tag again because the song-loaded path can reach here as well as the record
     * button.
     */
    private void showPlaybackOrRecordDialog() {
        if (getChildFragmentManager().findFragmentByTag(PLAYBACK_OR_RECORD_DIALOG_TAG) == null) {
            showDialog(registerFragmentForEvents(new PlayOrRecordDialog()),
                    PLAYBACK_OR_RECORD_DIALOG_TAG, null);
        }
    }

    private void showBeginRecordingDialog() {
        // The message is taken from the language pack.
        AuthorizationManager authorizationManager =
                KaraokeApplicationContext.get().getAuthorizationManager();

        // The OK answer reaches onFragmentEvent under PRERECORDING_DIALOG_TAG and starts
        // recording.
        showDialog(registerFragmentForEvents(new ConfirmationDialogFragment()),
                PRERECORDING_DIALOG_TAG,
                ConfirmationDialogFragment.buildStartupParameters()
                        .setMessage(authorizationManager.getLanguagePack().get(
                                "PreRecordingMessage"))
                        .setOKButtonTitle(R.string.start_recording)
                        .encode());
    }

    /**
     * Only one studio session runs at a time: the call is ignored while an ID is pending. The ID
     * is stored before launching so onActivityResult can remove that temporary recording even
     * after recreation.
     */
    public void startMixingStudio(String recordingId) {
        if (_unmuxedRecordingID.get() == null) {
            _unmuxedRecordingID.set(recordingId);
            Intent intent = MixingStudioActivity.encodeStartupParameters(
                    this, _playbackDetails.songTitle,
                    _playbackDetails.songAlbum,
                    _playbackDetails.settings.recordingProfile,
                    recordingId, _playbackDetails.settings.disableFastAudioPath);
            startActivityForResult(intent, REQUEST_CODE_MIXING_STUDIO);
        }
    }

    /**
     * RESULT_OK closes the player as well; clearing the ID afterwards lets a later recording open
     * the studio again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_MIXING_STUDIO:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }

                // The temporary recording is removed whatever the mixing studio result.
                _tempRecordings.remove(_unmuxedRecordingID.get());
                _unmuxedRecordingID.set(null);
                break;
        }
    }

    /**
     * The exit confirmation handles Back; the default handling runs only when that call returns
     * false.
     */
    @Override
    public void onBackPressed() {
        if (!showExitConfirmationDialog(true)) {
            super.onBackPressed();
        }
    }

    /**
     * Removes the currently open dialog and shows the new one in one transaction, so at most one
     * is on screen. Arguments are wrapped with the affinity, null becoming an empty bundle;
     * DialogFragment.show adds and commits. A null dialog only commits the removal.
     */
    private void showDialog(AppCompatDialogFragment dialog, String tag, Bundle arguments) {
        Fragment existingDialog = _dialogManager.findFragmentWithAffinity(DIALOG_AFFINITY);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (existingDialog != null) {
            transaction.remove(existingDialog);
        }
        if (dialog != null) {
            dialog.setArguments(MutuallyExclusiveFragmentsManager.encodeAffinity(DIALOG_AFFINITY,
                    (arguments == null) ? new Bundle() : arguments));
            dialog.show(transaction, tag);
        } else {
            transaction.commit();
        }
    }

    /**
     * Skips reopening when the exit dialog is already shown; the dialog learns whether it may be
     * cancelled and whether a recording is in progress, which decides the actions it reports.
     * Returns true in every case.
     */
    private boolean showExitConfirmationDialog(boolean cancelable) {
        if (getChildFragmentManager().findFragmentByTag(EXIT_CONFIRMATION_DIALOG_TAG) == null) {
            showDialog(registerFragmentForEvents(new ExitConfirmationDialog()),
                    EXIT_CONFIRMATION_DIALOG_TAG,
                    ExitConfirmationDialog.encodeStartupParameters(
                            cancelable,
                            _player.getUIMode() == KaraokePlayer.UIMode.RECORDER));
        }
        return true;
    }

    /**
     * Shows only a cancel-style OK button, so its answer falls through every branch of
     * onFragmentEvent without any action.
     */
    private void showRecordingFailedDialog() {
        showDialog(this.registerFragmentForEvents(new ConfirmationDialogFragment()),
                RECORDING_FAILED_DIALOG_TAG,
                ConfirmationDialogFragment.buildStartupParameters()
                        .setMessage(R.string.record_failed)
                        .setCancelButtonTitle(R.string.ok)
                        .encode());
    }

    /**
     * The recording ID is stored in the dialog's own arguments so the answer handler can still
     * find it after recreation.
     */
    private void showSaveRecordingDialog(String recordingID) {
        showDialog(this.registerFragmentForEvents(new ConfirmationDialogFragment()),
                SAVE_RECORDING_DIALOG_TAG,
                encodeRecordingID(recordingID, ConfirmationDialogFragment.buildStartupParameters()
                        .setMessage(R.string.save_recording_dialog)
                        .setOKButtonTitle(R.string.yes)
                        .setCancelButtonTitle(R.string.cancel)
                        .encode()));
    }

    private Bundle encodeRecordingID(String recordingID, Bundle arguments) {
        arguments.putString(RECORDING_ID_PARAMETER_ID, recordingID);
        return arguments;
    }

    /**
     * Routes each event by dialog tag. Settings events redraw the affected part of the UI. The
     * save prompt either opens the studio or deletes the temporary take. Exit actions stop while
     * discarding, then restart recording, restart playback or close. Tags not handled here go to
     * the superclass.
     */
    @Override
    public void onFragmentEvent(String fragmentTag, int eventType, Object eventData) {
        if (SETTINGS_DIALOG_TAG.equals(fragmentTag)) {
            switch (eventType) {
                case PlayerDialog.REPLAY_REQUESTED_NOTIFICATION_ID:
                    presentPlaybackState(true);
                    break;
                case PlayerDialog.RECORDING_REQUESTED_NOTIFICATION_ID:
                    presentUIMode(true);
                    break;
                case PlayerDialog.SEEK_REQUESTED_NOTIFICATION_ID:
                    presentPlaybackProgress(true);
                    break;
            }
        } else if (PLAYBACK_OR_RECORD_DIALOG_TAG.equals(fragmentTag)) {
            // Any event other than the begin-recording code, such as choosing playback, simply
            // starts playback.
            if (eventType == PlayOrRecordDialog.EVENT_CODE_BEGIN_RECORDING) {
                showBeginRecordingDialog();
            } else {
                resumePlayback();
            }
        } else if (PRERECORDING_DIALOG_TAG.equals(fragmentTag)) {
                // Any event from the pre-recording confirmation starts recording; the event type
                // is not checked here.
                performBeginRecording();
        } else if (SAVE_RECORDING_DIALOG_TAG.equals(fragmentTag)) {
            // The dialog is read back by tag to recover the recording ID it was given; an answer
            // other than positive deletes that temporary take.
            Fragment dialog = getChildFragmentManager().findFragmentByTag(fragmentTag);
            Bundle arguments = dialog.getArguments();
            String recordingID = arguments.getString(RECORDING_ID_PARAMETER_ID, null);
            if (recordingID != null) {
                if (eventType == DialogInterface.BUTTON_POSITIVE) {
                    startMixingStudio(recordingID);
                } else {
                    _tempRecordings.remove(recordingID);
                }
            }
        } else if (EXIT_CONFIRMATION_DIALOG_TAG.equals(fragmentTag)) {
            switch (eventType) {
                case ExitConfirmationDialog.EVENT_CODE_SAVE_RECORDING:
                    stopPlaybackOrRecording(false);
                    break;
                case ExitConfirmationDialog.EVENT_CODE_RESTART_RECORDING:
                    stopPlaybackOrRecording(true);
                    showBeginRecordingDialog();
                    break;
                case ExitConfirmationDialog.EVENT_CODE_RESTART_PLAYBACK:
                    stopPlaybackOrRecording(true);
                    resumePlayback();
                    break;
                case ExitConfirmationDialog.EVENT_CODE_CLOSE:
                    stopPlaybackOrRecording(true);
                    finish();
                    break;
            }
        } else if (INTERRUPT_RECORDING_DIALOG_TAG.equals(fragmentTag)) {
            // Only a positive answer acts: the recording is stopped and discarded, playback
            // resumes, and then the deferred action runs with postRecording set.
            if (eventType == DialogInterface.BUTTON_POSITIVE) {
                Fragment dialog = getChildFragmentManager().findFragmentByTag(fragmentTag);
                Bundle arguments = dialog.getArguments();

                PostRecordingInterruptionActionType actionType =
                        (PostRecordingInterruptionActionType)
                        arguments.getSerializable(POST_RECORDING_INTERRUPTION_ACTION_PARAMETER_ID);
                if (actionType != null) {
                    stopPlaybackOrRecording(true);
                    resumePlayback();

                    switch (actionType) {
                        case SWITCH_AUDIO_TRACK:
                            switchAudioTrack((KaraokePlayer.AudioTrackType)arguments.getSerializable(
                                    POST_RECORDING_INTERRUPTION_EXTRA_PARAMETER_ID), true);
                            break;
                        case SHOW_PITCH_TEMPO_DIALOG:
                            showPitchTempoDialog(true);
                            break;
                        case SHOW_REPLAY_RANGE_DIALOG:
                            showReplayRangeDialog(true);
                            break;
                    }
                }
            }
        } else {
            super.onFragmentEvent(fragmentTag, eventType, eventData);
        }
    }

    /**
     * Toggles the toolbars when the helper reports expanded, then applies the same focus rule used
     * after a tap on the player surface.
     */
    void wakeUpToolbarsAndRequestFocus() {
        if (_toolbarAnimationHelper.isExpanded()) {
            _toolbarAnimationHelper.toggle();
        }
        requestFocusAfterToolbarToggle();
    }

    /**
     * Focus is only moved when the helper is not expanded and holds no focus itself; play gets it
     * when visible, otherwise pause.
     */
    void requestFocusAfterToolbarToggle() {
        if (!_toolbarAnimationHelper.isExpanded() && !_toolbarAnimationHelper.hasFocus()) {
            if (_playButtonContainer.getVisibility() == View.VISIBLE) {
                _playButton.peekTarget().requestFocus();
            } else {
                _pauseButton.peekTarget().requestFocus();
            }
        }
    }

    /**
     * Restores focus sampled before a state redraw onto whichever of play or pause is now visible,
     * since only one of the two shows at a time.
     */
    private void retainPlayPauseButtonFocus(boolean hadFocus) {
        if (hadFocus) {
            if (_playButtonContainer.getVisibility() == View.VISIBLE) {
                _playButton.peekTarget().requestFocus();
            } else {
                _pauseButton.peekTarget().requestFocus();
            }
        }
    }
}
