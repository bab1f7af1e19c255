/*
 * Hosts the mixing screen where a finished karaoke take is played back and balanced before it is
 * saved. Callers build the launch Intent with encodeStartupParameters. onCreateModel reads those
 * extras back into a MixingStudioModel. Once the model has loaded, onPopulateWorkingScreen sets
 * the volume bars from the presets, puts a presets or custom vocal-effects fragment into
 * settings_container, and starts playback with _editorObserver attached. The view bindings,
 * grouped in _contentView, turn clicks and drags into EditorController calls. Save starts the
 * model's mix operation, and an imported recording ID in a successful event opens PreviewActivity.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.velbevan.karaoke.app.data.mixingstudio.MixingPresetsData;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.settings.RecordingProfileData;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BaseActivity;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.mixingstudio.MixingStudioUIConstraints;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.math.FloatRangeConverter;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class MixingStudioActivity
        extends BaseActivity<MixingStudioModel.TransientState, MixingStudioModel>
{
    /**
     * Intent extra keys. encodeStartupParameters writes them; onCreateModel and onUICreated read
     * them back, so both sides must use the same constant.
     */
    private static final String SONG_TITLE_PARAMETER_ID = "143d3d86-69a7-42fc-aef0-d4b178bf5fe7";
    private static final String SONG_ALBUM_PARAMETER_ID = "819aa860-d4e7-4748-8955-8c2ec33fea21";
    private static final String RECORDING_PROFILE_PARAMETER_ID = "0f9b257c-da30-4b16-bef1-275a9623dacc";
    private static final String RECORDING_ID_PARAMETER_ID = "c18fa113-1625-4d33-85d9-300743ffb66b";
    private static final String DISABLE_FAST_AUDIO_PATH_PARAMETER_ID = "AgQMBQUEDQMLAQIIBAYLCQ";

    /**
     * Fragment tags let onModelCreated work out which vocal editor survived a recreation of the
     * activity.
     */
    private static final String PRESET_FRAGMENT_TAG = "7feae8d0-872f-440f-b2e0-8ef31dc975f1";
    private static final String CUSTOM_FRAGMENT_TAG = "23a0af12-312a-4066-aa17-db1705399038";
    public static final int REQUEST_CODE_PREVIEW = 13;

    /**
     * Resolution of all three seek bars; _barToNormalizedPosition maps it onto the 0..1 range the
     * controller expects.
     */
    private static final int BAR_MAX_POSITION = 65536;

    /**
     * Which vocal-effects editor is shown; null until the first population or until onModelCreated
     * restores it from a surviving fragment.
     */
    private enum VocalEffectsEditorType
    {
        PRESETS,
        CUSTOM
    }

    // parameters
    private String _songTitle = null;
    private String _artist = null;
    private VocalEffectsEditorType _vocalEffectsEditorType;

    /**
     * Convenience overload that targets this activity and delegates the extras to the overload
     * below.
     */
    public static Intent encodeStartupParameters(
            final Context context,
            final String songTitle, final String artist,
            final RecordingProfileData.Player recordingProfile, final String recordingID,
            final boolean disableFastAudioPath)
    {
        final Intent intent = new Intent(context, MixingStudioActivity.class);
        return encodeStartupParameters(songTitle, artist, recordingProfile, recordingID,
                disableFastAudioPath, intent);
    }

    /**
     * Writes every parameter into the given Intent and returns it, so callers can reuse an
     * existing Intent.
     */
    public static Intent encodeStartupParameters(
            final String songTitle, final String artist,
            final RecordingProfileData.Player recordingProfile, final String recordingID,
            final boolean disableFastAudioPath,
            final Intent intent)
    {
        intent.putExtra(SONG_TITLE_PARAMETER_ID, songTitle);
        intent.putExtra(SONG_ALBUM_PARAMETER_ID, artist);
        intent.putExtra(RECORDING_PROFILE_PARAMETER_ID, recordingProfile);
        intent.putExtra(RECORDING_ID_PARAMETER_ID, recordingID);
        intent.putExtra(DISABLE_FAST_AUDIO_PATH_PARAMETER_ID, disableFastAudioPath);
        return intent;
    }

    @NonNull
    @Override
    protected MixingStudioModel onCreateModel(final @Nullable Bundle savedInstanceState)
    {
        // The recording profile, recording ID and fast-path flag go to the model; title and artist
        // are read later in onUICreated, for the action bar only.
        final Intent intent = getIntent();
        return new MixingStudioModel(
                getActivity(),
                _applicationContext.getContentServer(),
                _applicationContext.getTempRecordings(),
                _applicationContext.getTempFiles(),
                intent.getParcelableExtra(RECORDING_PROFILE_PARAMETER_ID),
                intent.getStringExtra(RECORDING_ID_PARAMETER_ID),
                intent.getBooleanExtra(DISABLE_FAST_AUDIO_PATH_PARAMETER_ID, false));
    }

    @Override
    protected void onModelCreated(
            final @NonNull MixingStudioModel model, final @Nullable Bundle savedInstanceState)
    {
        // Restores the editor type from the tag of the fragment already in settings_container.
        // When there is none, the type stays null, so the first population creates a fresh editor
        // instead of replacing a live one.
        super.onModelCreated(model, savedInstanceState);

        // pick the type of vocal editor used
        MixingStudioEditingFragment fragment =
                (MixingStudioEditingFragment) getChildFragmentManager().findFragmentById(
                        R.id.settings_container);

        if (fragment != null)
        {
            String tag = fragment.getTag();

            if (PRESET_FRAGMENT_TAG.equals(tag))
            {
                _vocalEffectsEditorType = VocalEffectsEditorType.PRESETS;
            }
            else if (CUSTOM_FRAGMENT_TAG.equals(tag))
            {
                _vocalEffectsEditorType = VocalEffectsEditorType.CUSTOM;
            }
        }
    }

    @Override
    protected void onModelEvent(
            final StatefulModelEvent<MixingStudioModel.TransientState> event,
            final boolean wasWorkingScreenDismissed)
    {
        super.onModelEvent(event, wasWorkingScreenDismissed);

        // Only a succeeded operation that carries an imported recording ID reacts here. That is
        // the import step that follows mixing, so the caller gets RESULT_OK before the preview
        // opens.
        if (event instanceof StatefulModelEvent.OperationSucceeded)
        {
            MixingStudioModel.TransientState transientState = event.transientState;

            if (transientState != null)
            {
                RecordingID.Local importedRecordingID = transientState.importedRecordingID;

                if (importedRecordingID != null)
                {
                    setResult(RESULT_OK);
                    startActivity(PreviewActivity.
                            encodeStartupParameters(this, importedRecordingID));
                }
            }
        }
    }

    @Nullable
    @Override
    protected View onCreateUI(
            final LayoutInflater inflater, final ViewGroup container,
            final @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_mixingstudio, container, false);
    }

    @Override
    protected void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {}

    @Override
    protected void onPopulateWorkingScreen(
            final @NonNull MixingStudioModel model,
            final @NonNull BaseLoadableUserActivityModel.State state,
            final @Nullable BaseLoadableUserActivityModel.State previousState,
            final @Nullable StatefulModelEvent<MixingStudioModel.TransientState> event)
    {
        // Each population uses the current controller, since the model may have replaced it. It is
        // passed straight to the gain helpers.
        MixingPresetsData mixingPresets = model.getMixingPresets();
        MixingStudio.EditorController editorController = model.getEditorController();

        // Passing false for changedByUser also moves the bars to the stored gains.
        applyMusicGain(MixingStudioUIConstraints.calculateNormalizedMusicVolume(
                mixingPresets.musicGain), false, editorController);
        applyVocalGain(MixingStudioUIConstraints.calculateNormalizedVocalVolume(
                mixingPresets.vocalGain), false, editorController);

        // On the first population the presets editor is used if any vocal presets exist, otherwise
        // the custom one. Later populations keep the existing fragment, hand it the current
        // controller and refresh the editor buttons. The model creates a new EditorController on
        // each load and clears it when mixing starts.
        if (_vocalEffectsEditorType == null)
        {
            if (ArrayUtils.isEmpty(mixingPresets.vocalPresets))
            {
                setVocalEditorType(VocalEffectsEditorType.CUSTOM);
            }
            else
            {
                setVocalEditorType(VocalEffectsEditorType.PRESETS);
            }
        }
        else
        {
            MixingStudioEditingFragment fragment =
                    (MixingStudioEditingFragment)
                            getChildFragmentManager().findFragmentById(R.id.settings_container);

            if (fragment != null)
            {
                fragment.setController(editorController);
            }

            updateVocalEditor(_vocalEffectsEditorType);
        }

        // bind to model, extract required state
        editorController.resumePlayback();
        presentPlaybackState(editorController);
        editorController.setObserver(_editorObserver);
    }

    @Override
    public void onDestroyOptionsMenu() {}

    @Override
    public void onDestroyView()
    {
        // Detaches all bindings held in _contentView, reversing the attach done in onUICreated.
        _contentView.detach();
        super.onDestroyView();
    }

    @Override
    public void onBackPressed()
    {
        // Back is routed through a yes/no confirmation dialog instead of the default back
        // handling, so a mix is not abandoned by one press.
        final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();

        showFinishConfirmationDialog(fragment, ConfirmationDialogFragment.buildStartupParameters().
                setTitle(R.string.exit_mixing_studio_title).
                setMessage(R.string.exit_mixing_studio_text).
                setOKButtonTitle(R.string.yes).
                setCancelButtonTitle(R.string.no).
                encode());
    }

    @Override
    protected void onUICreated(final View view)
    {
        super.onUICreated(view);

        // attach view to binding object
        _contentView.attach(view);

        // update bindings
        _songTitle = getIntent().getStringExtra(SONG_TITLE_PARAMETER_ID);
        _artist = getIntent().getStringExtra(SONG_ALBUM_PARAMETER_ID);
        // The title and subtitle are set only when both extras are present; otherwise the action
        // bar keeps its default text.
        if (_songTitle != null && _artist != null)
        {
            getSupportActionBar().setTitle(_songTitle);
            getSupportActionBar().setSubtitle(_artist);
        }
    }

    /**
     * Shows whichever toggle leads to the other editor, provided presets exist. For example,
     * CUSTOM with presets shows only the presets button, PRESETS shows only the advanced button,
     * and no presets hides both.
     */
    private void updateVocalEditor(final VocalEffectsEditorType vocalEffectsEditorType)
    {
        boolean noPresets = ArrayUtils.isEmpty(getModel().getMixingPresets().vocalPresets);
        _presetsButtonContainer.setVisibility(vocalEffectsEditorType != VocalEffectsEditorType.PRESETS &&
                !noPresets ? View.VISIBLE : View.GONE);
        _advancedSettingsButtonContainer.setVisibility(vocalEffectsEditorType == VocalEffectsEditorType.CUSTOM |
                noPresets ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when the type is unchanged. Otherwise it builds the new fragment, hands it the
     * current controller and swaps it into settings_container under its tag.
     */
    private void setVocalEditorType(final VocalEffectsEditorType vocalEffectsEditorType)
    {
        if (_vocalEffectsEditorType != vocalEffectsEditorType)
        {
            final VocalEffectsEditorType oldType = _vocalEffectsEditorType;
            _vocalEffectsEditorType = vocalEffectsEditorType;
            MixingStudioModel model = getModel();
            MixingPresetsData mixingPresets = model.getMixingPresets();
            FragmentManager fragmentManager = getChildFragmentManager();
            MixingStudioEditingFragment newEditor = null;
            String tag = null;

            switch (vocalEffectsEditorType)
            {
                case PRESETS:
                    newEditor = new PresetsFragment();
                    newEditor.setArguments(
                            PresetsFragment.encodeStartupParameters(mixingPresets.vocalPresets,
                                    mixingPresets.defaultVocalPresetIndex,
                                    new Bundle()));
                    tag = PRESET_FRAGMENT_TAG;
                    break;
                case CUSTOM:
                    newEditor = new CustomEffectsFragment();
                    // When the user leaves the presets editor, the custom editor starts from the
                    // preset currently chosen there. On a first population straight to CUSTOM, no
                    // arguments are set.
                    if (oldType == VocalEffectsEditorType.PRESETS)
                    {
                        PresetsFragment presetsFragment = (PresetsFragment)
                                fragmentManager.findFragmentByTag(PRESET_FRAGMENT_TAG);
                        newEditor.setArguments(CustomEffectsFragment.encodeStartupParameters(
                                presetsFragment.getCurrentPreset()));
                    }

                    tag = CUSTOM_FRAGMENT_TAG;
                    break;
            }

            // The controller must be set before the fragment is committed, because the fragment is
            // not otherwise given the model's controller.
            newEditor.setController(model.getEditorController());
            fragmentManager.
                    beginTransaction().
                    replace(R.id.settings_container, newEditor, tag).
                    commit();

            // Refreshes the toggle buttons to match the editor just installed.
            updateVocalEditor(vocalEffectsEditorType);
        }
    }

    /**
     * Converts a bar position to a normalized playback position, e.g. 32768 of 65536 seeks to 0.5.
     */
    protected void seek(int progress)
    {
        MixingStudio.EditorController editorController = getModel().getEditorController();
        editorController.seek(_barToNormalizedPosition.firstToSecond(progress));
    }

    /**
     * Maps bar positions 0..BAR_MAX_POSITION onto 0..1 for seeking.
     */
    private final FloatRangeConverter _barToNormalizedPosition =
            new FloatRangeConverter(0, BAR_MAX_POSITION, 0, 1);

    /**
     * The play and pause views each have two bindings on the same id: the plain one is used for
     * visibility and the clickable one for the click.
     */
    private final ViewBinding _playButtonContainer =
            new ViewBinding(true, R.id.mixing_play_button);

    private final ClickableViewBinding _playButton =
            new ClickableViewBinding(
                    true, R.id.mixing_play_button, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MixingStudioActivity.this.handlePlayButtonClicked();
                }
            });

    private final ViewBinding _pauseButtonContainer =
            new ViewBinding(true, R.id.mixing_pause_button);

    private final ClickableViewBinding _pauseButton =
            new ClickableViewBinding(
                    true, R.id.mixing_pause_button, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MixingStudioActivity.this.handlePauseButtonClicked();
                }
            });

    /**
     * Seeks only when the drag ends, so dragging the thumb does not issue a stream of seeks.
     * presentPlaybackProgress leaves the bar alone while a touch is being tracked.
     */
    private final SeekBarBinding _playBackSeekBar = new SeekBarBinding(
            true, R.id.mixing_recording_seekbar, BAR_MAX_POSITION,
            new SeekBar.OnSeekBarChangeListener()
            {

                @Override
                public void onProgressChanged(
                        final SeekBar seekBar, final int progress, final boolean fromUser) { }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    MixingStudioActivity.this.seek(seekBar.getProgress());
                }

            }
    );

    private final SeekBarBinding _musicVolumeSeekBar = new SeekBarBinding(
            true, R.id.mixing_volume_seekbar, BAR_MAX_POSITION,
            new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(
                        SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Only drags by the user are applied here; changes made by code are ignored.
                    // The call passes changedByUser so the bar is not set back onto itself.
                    if (fromUser)
                    {
                        applyMusicGain(_musicVolumeSeekBar.getNormalizedProgress(), true);
                    }
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) { }
            }
    );

    private final SeekBarBinding _vocalVolumeSeekBar = new SeekBarBinding(
            true, R.id.mixing_voice_volume_seekbar, BAR_MAX_POSITION,
            new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(
                        SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Same handling as the music bar, applied to the vocal gain.
                    if (fromUser)
                    {
                        applyVocalGain(_vocalVolumeSeekBar.getNormalizedProgress(), true);
                    }
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) { }
            }
    );

    private final ClickableViewBinding _saveRecordingButton =
            new ClickableViewBinding(
                    true, R.id.mixing_save_button, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MixingStudioActivity.this.handleSaveButtonClicked();
                }
            });

    private final ViewBinding _advancedSettingsButtonContainer =
            new ViewBinding(true, R.id.mixing_advanced_settings_button);

    private final ClickableViewBinding _advancedSettingsButton =
            new ClickableViewBinding(
                    true, R.id.mixing_advanced_settings_button, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MixingStudioActivity.this.handleAdvancedSettingsButtonClicked();
                }
            });

    private final ViewBinding _presetsButtonContainer =
            new ViewBinding(true, R.id.presets_button);

    private final ClickableViewBinding _presetsButton =
            new ClickableViewBinding(
                    true, R.id.presets_button, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MixingStudioActivity.this.handlePresetsButtonClicked();
                }
            });

    /**
     * Every binding must be listed here to be attached and detached with the layout.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
            _playButtonContainer, _playButton, _pauseButtonContainer, _pauseButton,
            _playBackSeekBar, _musicVolumeSeekBar, _vocalVolumeSeekBar,
            _saveRecordingButton,
            _advancedSettingsButtonContainer, _advancedSettingsButton,
            _presetsButtonContainer, _presetsButton
    );

    /**
     * Progress callbacks only move the seek bar. Completion also redraws the play and pause
     * buttons, since playback has stopped.
     */
    private final MixingStudio.EditorController.Observer _editorObserver =
            new MixingStudio.EditorController.Observer()
            {
                @Override
                public void onPlaybackProgress()
                {
                    presentPlaybackProgress();
                }

                @Override
                public void onPlaybackCompleted()
                {
                    presentPlaybackState();
                }
            };

    /**
     * Each button calls the controller, then redraws from the controller's reported state instead
     * of assuming the new state.
     */
    private void handlePlayButtonClicked()
    {
        MixingStudio.EditorController editorController = getModel().getEditorController();
        editorController.resumePlayback();
        presentPlaybackState(editorController);
    }

    private void handlePauseButtonClicked()
    {
        MixingStudio.EditorController editorController = getModel().getEditorController();
        editorController.pausePlayback();
        presentPlaybackState(editorController);
    }

    private void handleAdvancedSettingsButtonClicked()
    {
        setVocalEditorType(VocalEffectsEditorType.CUSTOM);
    }

    private void handlePresetsButtonClicked()
    {
        setVocalEditorType(VocalEffectsEditorType.PRESETS);
    }

    private void applyMusicGain(float normalizedMusicVolume, boolean changedByUser)
    {
        applyMusicGain(normalizedMusicVolume, changedByUser, getModel().getEditorController());
    }

    /**
     * Clamps the value to 0..1 before use, so 1.3 becomes 1 and -0.2 becomes 0. The bar is moved
     * only for changes made by code, because a user drag has already placed it.
     */
    private void applyMusicGain(
            float normalizedMusicVolume, boolean changedByUser,
            MixingStudio.EditorController editorController)
    {
        normalizedMusicVolume = Math.max(0, Math.min(1, normalizedMusicVolume));
        editorController.setMusicVolume(normalizedMusicVolume);
        if (!changedByUser)
        {
            _musicVolumeSeekBar.setNormalizedProgress(normalizedMusicVolume);
        }
    }

    private void applyVocalGain(float normalizedVocalVolume, boolean changedByUser)
    {
        applyVocalGain(normalizedVocalVolume, changedByUser, getModel().getEditorController());
    }

    /**
     * Same clamping and bar rule as applyMusicGain, for the vocal track.
     */
    private void applyVocalGain(
            float normalizedVocalVolume, boolean changedByUser,
            MixingStudio.EditorController editorController)
    {
        normalizedVocalVolume = Math.max(0, Math.min(1, normalizedVocalVolume));
        editorController.setVocalVolume(normalizedVocalVolume);
        if (!changedByUser)
        {
            _vocalVolumeSeekBar.setNormalizedProgress(normalizedVocalVolume);
        }
    }

    /**
     * Starts the model's mix operation; its result returns through onModelEvent.
     */
    private void handleSaveButtonClicked()
    {
        getModel().mix();
    }

    private void presentPlaybackState()
    {
        presentPlaybackState(getModel().getEditorController());
    }

    /**
     * STOPPED and PAUSED both show the play button; PLAYING shows pause. Either way, the seek bar
     * is refreshed afterwards.
     */
    private void presentPlaybackState(MixingStudio.EditorController editorController)
    {
        switch (editorController.getPlaybackState())
        {
            case STOPPED:
            case PAUSED:
                _pauseButtonContainer.setVisibility(View.GONE);
                _playButtonContainer.setVisibility(View.VISIBLE);
                break;
            case PLAYING:
                _pauseButtonContainer.setVisibility(View.VISIBLE);
                _playButtonContainer.setVisibility(View.GONE);
                break;
        }

        presentPlaybackProgress(editorController);
    }

    private void presentPlaybackProgress()
    {
        presentPlaybackProgress(getModel().getEditorController());
    }

    private void presentPlaybackProgress(MixingStudio.EditorController editorController)
    {
        // Skips updates while the user holds the thumb, so playback progress does not pull it out
        // from under their finger.
        if (!_playBackSeekBar.isTrackingTouch())
        {
            _playBackSeekBar.setNormalizedProgress(editorController.getPlaybackProgress());
        }
    }
}
