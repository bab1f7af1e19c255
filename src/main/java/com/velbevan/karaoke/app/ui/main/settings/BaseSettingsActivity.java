/*
 * Shows and edits a user's karaoke settings: a default audio track, pitch and tempo seek bars,
 * several on/off options, and an optional recording section with camera and quality spinners. The
 * model supplies the settings and constraints, onPopulateWorkingScreen fills the widgets from
 * them, and assembleSettingsData reads the widgets back into a new UserSettingsData. Every user
 * edit goes through handleChangeWasMade, which marks the model as changed. That flag, combined
 * with the working state, shows the save menu item and decides whether leaving asks for
 * confirmation. Pitch and tempo share one range converter whose range is set while populating, so
 * populating must come before any bar position is turned back into a value.
 */
package com.velbevan.karaoke.app.ui.main.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;

import com.velbevan.karaoke.app.data.settings.RecordingProfileData;
import com.velbevan.karaoke.app.data.settings.UserSettingsConstraintsData;
import com.velbevan.karaoke.app.data.settings.UserSettingsData;
import com.velbevan.karaoke.app.media.CameraData;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.app.instancedata.ActivityResultData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.data.multiboolean.MultiBooleanAND;
import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.IObservableObjectValue;
import llc.dalistudio.extensions.data.observable.IObservableValue;
import llc.dalistudio.extensions.data.value.IBooleanValue;
import llc.dalistudio.extensions.math.FloatRangeConverter;
import llc.dalistudio.extensions.mvo.databinding.BooleanDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.databinding.TwoWayBooleanValueBinding;
import llc.dalistudio.extensions.mvo.databinding.TwoWayObjectValueBinding;
import llc.dalistudio.extensions.mvo.menu.MenuBinding;
import llc.dalistudio.extensions.mvo.menu.MenuItemBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.CompoundButtonBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SeekBarBinding;
import llc.dalistudio.extensions.mvo.views.SpinnerBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

/**
 * The model is SettingsModel and the load payload type is plain Object, so the event passed to
 * onPopulateWorkingScreen carries no typed data.
 */
public abstract class BaseSettingsActivity extends BasePersistableActivity<Object, SettingsModel>
{
    /**
     * Key under which InstanceData stores this screen's state in the saved-instance Bundle.
     */
    private static final String INSTANCE_DATA_ID = "Bg4ABQMHAQUDCAgHBAsJBg";

    /**
     * Intent extra key for the change flags returned to the caller, read back by decodeResult.
     */
    private static final String CHANGE_FLAGS_RESULT_ID = "BwENAQMADgUMBggBBAsICQ";

    /**
     * Both bars run from 0 to 10000, so the middle position is 5000, and that position stands for
     * a value of 1.0.
     */
    private static final int SEEKBAR_MAX_POSITION = 10000;

    /**
     * Created in onModelCreated and written out in onSaveInstanceState, so it is null until the
     * model exists.
     */
    private InstanceData _instanceData;

    /**
     * Any change of the default audio track marks the model as changed.
     */
    private IObservableValue.Observer<IObservableObjectValue<KaraokePlayer.AudioTrackType>> _audioTrackChangeObserver = new IObservableValue.Observer<IObservableObjectValue<KaraokePlayer.AudioTrackType>>() {

        @Override
        public void onValueChanged(IObservableObjectValue<KaraokePlayer.AudioTrackType> sender)
        {
            handleChangeWasMade();
        }
    };

    /**
     * Shared by the two-way boolean bindings so that each toggle marks the model as changed.
     */
    private IObservableValue.Observer<IObservableBooleanValue> _booleanChangeObserver = new IObservableValue.Observer<IObservableBooleanValue>() {

        @Override
        public void onValueChanged(IObservableBooleanValue sender)
        {
            handleChangeWasMade();
        }
    };

    /**
     * Returns 0 when the Intent is null or has no such extra, so callers get "no flags" instead of
     * a failure.
     */
    public static int decodeResult(Intent result)
    {
        int flags = 0;

        if (result != null)
        {
            flags = result.getIntExtra(CHANGE_FLAGS_RESULT_ID, flags);
        }

        return flags;
    }

    /**
     * Enables or disables the audio track choice; it is set from the constraints on each populate.
     */
    private final BooleanDataBinding _audioTrackChangeAvailable = new BooleanDataBinding(true, BR.audioTrackChangeAvailable, false);
    /**
     * Holds null until populateNonRecordingSettings sets the saved track type.
     */
    private final TwoWayObjectValueBinding<KaraokePlayer.AudioTrackType> _defaultAudioTrackType = new TwoWayObjectValueBinding<>(null, _audioTrackChangeObserver);

    private final TwoWayBooleanValueBinding _moveBackgroundEnabled = new TwoWayBooleanValueBinding(false, _booleanChangeObserver);
    private final TwoWayBooleanValueBinding _showTonesEnabled = new TwoWayBooleanValueBinding(false, _booleanChangeObserver);
    private final TwoWayBooleanValueBinding _songShorteningEnabled = new TwoWayBooleanValueBinding(false, _booleanChangeObserver);
    /**
     * Set once in onModelCreated from the authorization manager, not from the server constraints.
     */
    private final BooleanDataBinding _songShorteningAvailable = new BooleanDataBinding(true, BR.songShorteningAvailable, false);

    private final TwoWayBooleanValueBinding _disableFastAudioPathEnabled = new TwoWayBooleanValueBinding(false, _booleanChangeObserver);

    /**
     * Groups the data-bound values under one layout binding id. Each ObjectDataBinding exposes a
     * two-way value to the layout variable with the same BR name.
     */
    private final ContentViewDataBinding _bindings = new ContentViewDataBinding(true, R.id.ui_main_settings_binding, new UIElementBinding[]{_audioTrackChangeAvailable, new ObjectDataBinding<>(true, BR.defaultAudioTrackType, _defaultAudioTrackType), new ObjectDataBinding<>(true, BR.moveBackgroundEnabled, _moveBackgroundEnabled), new ObjectDataBinding<>(true, BR.showTonesEnabled, _showTonesEnabled), _songShorteningAvailable, new ObjectDataBinding<>(true, BR.songShorteningEnabled, _songShorteningEnabled), new ObjectDataBinding<>(true, BR.disableFastAudioPathEnabled, _disableFastAudioPathEnabled)});

    private final SeekBarBinding _pitchBar;
    private final SeekBarBinding _tempoBar;

    /**
     * Labels showing the pitch and tempo offset from 1.0 as a whole percentage.
     */
    private final TextViewBinding _pitchProgress = new TextViewBinding(false, R.id.pitch_number);
    private final TextViewBinding _tempoProgress = new TextViewBinding(false, R.id.tempo_number);
    private final ClickableViewBinding _resetPitch;
    private final ClickableViewBinding _resetTempo;

    {
        // setProgress calls made in code report fromUser as false. Populating therefore updates
        // the label without marking a change, and only drags by the user mark one.
        _pitchBar = new SeekBarBinding(false, R.id.settings_seekBar_pitch, SEEKBAR_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser)
                {
                    handleChangeWasMade();
                }

                // The label is refreshed on every change, including changes made in code.
                setTextProgress(_pitchProgress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // Works like the pitch bar: only user drags mark the model changed, while the label
        // follows every change.
        _tempoBar = new SeekBarBinding(false, R.id.settings_seekBar_tempo, SEEKBAR_MAX_POSITION, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser)
                {
                    handleChangeWasMade();
                }

                setTextProgress(_tempoProgress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // Each reset button puts its own bar back to the middle through resetSetting.
        _resetPitch = new ClickableViewBinding(false, R.id.reset_pitch_button, new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                resetSetting(_pitchBar, _pitchProgress);
            }

        });

        _resetTempo = new ClickableViewBinding(false, R.id.reset_tempo_button, new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                resetSetting(_tempoBar, _tempoProgress);
            }

        });
    }

    /**
     * The recording widgets start hidden, and onPopulateWorkingScreen shows them according to
     * recording availability.
     */
    private final ViewBinding _recordingSectionContainer = new ViewBinding(false, R.id.recording_section, View.GONE);
    private final ViewBinding _recordingSectionContentContainer = new ViewBinding(false, R.id.recording_section_content, View.GONE);
    private final ViewBinding _recordingSettingsView = new ViewBinding(false, R.id.spinners, View.GONE);
    /**
     * Only user clicks are handled here. setChecked during populate does not reach this listener,
     * which is why populate updates the spinner visibility itself.
     */
    private final CompoundButtonBinding _enableRecordCheckBox = new CompoundButtonBinding(false, R.id.enable_recording_checkBox, new CompoundButtonBinding.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButtonBinding sender, boolean isChecked, boolean fromUser)
        {
            if (fromUser)
            {
                handleEnableRecordingCheckboxClicked();
            }
        }
    });

    /**
     * setSelection in setupCameraSpinner is not from the user, so filling the spinner does not
     * mark a change.
     */
    private final SpinnerBinding _cameraSpinner = new SpinnerBinding(false, R.id.camera_spinner, new SpinnerBinding.OnItemSelectedListener() {

        @Override
        public void onItemSelected(SpinnerBinding sender, int position, boolean fromUser)
        {
            if (fromUser)
            {
                handleChangeWasMade();
            }
        }
    });
    private final SpinnerBinding _qualitySpinner = new SpinnerBinding(false, R.id.quality_spinner, new SpinnerBinding.OnItemSelectedListener() {
        @Override
        public void onItemSelected(SpinnerBinding sender, int position, boolean fromUser)
        {
            if (fromUser)
            {
                handleChangeWasMade();
            }
        }
    });

    /**
     * A notice that is shown only in the SOFTWARE_UNSUPPORTED case.
     */
    private final ViewBinding _kitKatTextView = new ViewBinding(false, R.id.kitkat_textview);
    /**
     * A binding must be listed here to be attached in onUICreated and detached in onDestroyView.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(new UIElementBinding[]{_bindings, _pitchBar, _tempoBar, _resetPitch, _resetTempo, _pitchProgress, _tempoProgress, _recordingSectionContainer, _recordingSectionContentContainer, _enableRecordCheckBox, _cameraSpinner, _qualitySpinner, _recordingSettingsView, _kitKatTextView});

    private final MenuItemBinding _saveMenuItem = new MenuItemBinding(R.id.save_button);
    /**
     * The menu binding holds only the save item, whose visibility is wired up in onModelCreated.
     */
    private final MenuBinding _menuModel = new MenuBinding(_saveMenuItem);

    /**
     * Handed to InstanceData in onModelCreated together with the saved Bundle.
     */
    private final ActivityResultData _resultData;

    {
        _resultData = new ActivityResultData();
    }

    /**
     * The first range starts as 1.0 to 1.0 and is set to 1 ± sweep only in getSeekbarPosition, so
     * every later progress-to-value conversion depends on populateNonRecordingSettings having run
     * first. The range is centred on 1.0, so the middle position stands for 1.0.
     */
    private final FloatRangeConverter PITCH_TEMPO_TO_SEEKBAR = new FloatRangeConverter(1.0f, 1.0f, 0.0f, SEEKBAR_MAX_POSITION);

    /**
     * Builds the model from the persistent activity storage, the content server and the
     * authorization manager, and passes persistentState on to it.
     */
    @Override
    protected SettingsModel onCreateModel(Bundle savedInstanceState, Bundle persistentState)
    {
        return new SettingsModel(getActivity(), _applicationContext.getPersistableActivityStorage(), _applicationContext.getContentServer(), _authorizationManager, persistentState);
    }

    @Override
    protected void onModelCreated(SettingsModel model, Bundle savedInstanceState)
    {
        super.onModelCreated(model, savedInstanceState);

        // Needs savedInstanceState, so it can only be built here and not in a field initializer.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _resultData);

        // Both bars use the same 0 to 10000 span that the converter maps onto.
        _pitchBar.setMax(SEEKBAR_MAX_POSITION);
        _tempoBar.setMax(SEEKBAR_MAX_POSITION);

        // Whether song shortening is available comes from the authorization manager rather than
        // from the constraints.
        _songShorteningAvailable.setValue(_applicationContext.getAuthorizationManager().isSongShorteningAvailable());
        _songShorteningEnabled.addObserver(_booleanChangeObserver);

        // The save item is visible only while the model is in the working state and has unsaved
        // changes, and it follows either value as it changes.
        new MenuItemBinding.VisibilityAdapter(new MultiBooleanAND(new IBooleanValue[]{observeWorkingState(), model.observeHasDataChanged()}), _saveMenuItem);
    }

    @Override
    protected void onSaveInputState(SettingsModel model)
    {
        // After the base saves its state, the current widget values are handed to the model, but
        // only when there are unsaved edits.
        super.onSaveInputState(model);

        if (model.observeHasDataChanged().get())
        {
            model.changesWereMade(assembleSettingsData(model));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Writes the instance data after the base state, so both end up in the same Bundle.
        _instanceData.save(outState);
    }

    @Override
    protected void onUICreated(View view)
    {
        super.onUICreated(view);

        // Attaches every widget binding to the inflated view. Before this call the bindings have
        // no views to act on.
        _contentView.attach(view);
    }

    @Override
    public void onDestroyView()
    {
        // Detaches before the base tears down the view.
        _contentView.detach();

        super.onDestroyView();
    }

    /**
     * Fills the non-recording widgets first, which also sets the converter range, then lays out
     * the recording section according to availability.
     */
    @Override
    protected void onPopulateWorkingScreen(SettingsModel model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State currentState, StatefulModelEvent<Object> event)
    {
        UserSettingsData settings = model.getSettings();
        UserSettingsConstraintsData constraints = model.getConstraints();

        populateNonRecordingSettings(settings, constraints);

        // HARDWARE_UNSUPPORTED and DISABLED_ON_SERVER hide the whole section. SOFTWARE_UNSUPPORTED
        // shows the section with only the notice and no controls.
        switch (model.getRecordingAvailability())
        {
            case HARDWARE_UNSUPPORTED:
            case DISABLED_ON_SERVER:
                _recordingSectionContainer.setVisibility(View.GONE);
                break;

            case AVAILABLE:
                _recordingSectionContainer.setVisibility(View.VISIBLE);
                _recordingSectionContentContainer.setVisibility(View.VISIBLE);
                _kitKatTextView.setVisibility(View.GONE);

                // A profile id of 0 means recording is off, and assembleSettingsData writes 0 back
                // when the box is unchecked.
                _enableRecordCheckBox.setChecked(settings.recordingProfileID != 0);

                // Needed because setChecked here is not from the user, so the checkbox listener
                // does not update the visibility.
                updateRecordingSettingsVisibility();
                setupCameraSpinner(model);
                setupQualitySpinner(settings, constraints);
                break;

            case SOFTWARE_UNSUPPORTED:
                _recordingSectionContainer.setVisibility(View.VISIBLE);
                _recordingSectionContentContainer.setVisibility(View.GONE);
                _kitKatTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: getSeekbarPosition sets the converter range before showProgress converts the
     * positions back, so the labels use the new sweep.
     */
    private void populateNonRecordingSettings(UserSettingsData settings, UserSettingsConstraintsData constraints)
    {
        _audioTrackChangeAvailable.setValue(constraints.audioTrackChangeEnabled);

        _defaultAudioTrackType.set(settings.audioTrackType);

        float tempoPitchSweep = constraints.tempoPitchSweep;

        // A value of 1.0 lands on position 5000 whatever the sweep, because the range is centred
        // on 1.0.
        _pitchBar.setProgress(getSeekbarPosition(tempoPitchSweep, settings.pitch));
        _tempoBar.setProgress(getSeekbarPosition(tempoPitchSweep, settings.tempo));

        // The labels are refreshed here as well as by the bar listeners.
        showProgress(_pitchBar, _pitchProgress);
        showProgress(_tempoBar, _tempoProgress);

        _moveBackgroundEnabled.set(settings.moveBackground);
        _showTonesEnabled.set(settings.showTones);
        _songShorteningEnabled.set(settings.shortenSongs);

        _disableFastAudioPathEnabled.set(settings.disableFastAudioPath);

    }

    /**
     * From the error state it retries the failed operation instead of saving. Otherwise it reads
     * the widgets and sends them to the model, passing finishAfterSave through.
     */
    private void saveCurrentSettings(boolean finishAfterSave)
    {
        SettingsModel model = getModel();
        BaseLoadableUserActivityModel.State currentState = model.getState();

        if (currentState == BaseLoadableUserActivityModel.State.OPERATION_ERROR)
        {
            model.retry();
        }
        else
        {
            UserSettingsData formEntryData = assembleSettingsData(model);

            model.saveUserSettings(formEntryData, finishAfterSave);
        }
    }

    /**
     * Reads every widget back into a new settings object. Pitch and tempo convert bar positions
     * through the range set during populate.
     */
    private UserSettingsData assembleSettingsData(SettingsModel model)
    {
        boolean moveBackground = _moveBackgroundEnabled.get();
        boolean showTones = _showTonesEnabled.get();
        boolean shortenSongs = _songShorteningEnabled.get();
        KaraokePlayer.AudioTrackType audioTrackType = _defaultAudioTrackType.get();

        float pitch = PITCH_TEMPO_TO_SEEKBAR.secondToFirst(_pitchBar.getProgress());
        float tempo = PITCH_TEMPO_TO_SEEKBAR.secondToFirst(_tempoBar.getProgress());

        boolean isRecordingEnabled = _enableRecordCheckBox.isChecked();
        int recordingProfileId = 0;

        // The spinner position indexes the constraints' profile list in the same order that
        // setupQualitySpinner built it. When the box is unchecked the id stays 0.
        if (isRecordingEnabled)
        {
            recordingProfileId = model.getConstraints().recordingProfiles.get(_qualitySpinner.getSelectedItemPosition()).id;
        }

        ImmutableList<CameraData> cameras = model.getCameras();

        int selectedCameraIndex = _cameraSpinner.getSelectedIndex();

        // Stays -1 when no camera is selected or the list is empty.
        int recordingDeviceID = -1;

        // The selected index is used directly on the camera list, which setupCameraSpinner turned
        // into spinner rows in the same order.
        if (selectedCameraIndex >= 0 && cameras.size() > 0)
        {
            CameraData camera = cameras.get(selectedCameraIndex);

            recordingDeviceID = camera.id;
        }

        boolean disableFastAudioPath = _disableFastAudioPathEnabled.get();

        return new UserSettingsData(moveBackground, showTones, shortenSongs, audioTrackType, pitch, tempo, recordingProfileId, recordingDeviceID, disableFastAudioPath);
    }

    /**
     * Resets the shared converter range to 1 ± sweep on every call, then casts the mapped position
     * to int, which drops any fraction.
     */
    private int getSeekbarPosition(float tempoPitchSweep, float value)
    {
        PITCH_TEMPO_TO_SEEKBAR.setFirstRange(1.0f - tempoPitchSweep, 1.0f + tempoPitchSweep);

        return (int) PITCH_TEMPO_TO_SEEKBAR.firstToSecond(value);
    }

    /**
     * Builds and shows a yes/no dialog; message is a string resource id.
     */
    private void confirmationDialog(int message, DialogInterface.OnClickListener noButtonListener, DialogInterface.OnClickListener yesButtonListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(message)).setNegativeButton(getString(R.string.no), noButtonListener).setPositiveButton(getString(R.string.yes), yesButtonListener);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns true when a dialog was shown, which makes onBackPressed skip its default handling.
     * Returning false lets back go ahead.
     */
    public boolean showFinishConfirmationDialog()
    {
        SettingsModel model = getModel();
        boolean result;

        switch (model.getState())
        {
            // In the working state, only unsaved edits need a prompt.
            case WORKING:
                if (model.observeHasDataChanged().get())
                {
                    confirmationDialog(R.string.quit_without_saving_settings, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which)
                                           {
                                               saveCurrentSettings(true);
                                           }
                                       }, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which)
                                           {
                                               getActivity().finish();
                                           }
                                       }
                    );
                    // "Yes" finishes without saving, and "No" saves and then finishes.
                    result = true;
                }
                else
                {
                    result = false;
                }
                break;

            // While an operation is running or has failed, leaving always prompts. "No" calls
            // saveCurrentSettings, which retries when the state is the error state.
            case OPERATION_ERROR:
            case OPERATION:
                confirmationDialog(R.string.return_without_saving, new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which)
                                       {
                                           saveCurrentSettings(true);
                                       }
                                   }, new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which)
                                       {
                                           getActivity().finish();
                                       }
                                   }
                );
                result = true;
                break;

            // Other states finish without a prompt.
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Nothing is flagged as changed if the bar is already at the middle.
     */
    private void resetSetting(SeekBarBinding seekBar, TextViewBinding progressTextView)
    {
        // The middle of the seek bar stands for the unchanged value
        if (seekBar.getProgress() != SEEKBAR_MAX_POSITION / 2)
        {
            // setProgress here is not from the user, so the change is marked explicitly below.
            seekBar.setProgress(SEEKBAR_MAX_POSITION / 2);
            showProgress(seekBar, progressTextView);

            handleChangeWasMade();
        }
    }

    /**
     * The label shows (value − 1) × 100, rounded. Position 5000 maps to 1.0 and shows "0%", and a
     * value of 1.25 would show "25%".
     */
    private void showProgress(SeekBarBinding seekBar, TextViewBinding textView)
    {
        int currentProgress = seekBar.getProgress();
        int progressValue = Math.round((PITCH_TEMPO_TO_SEEKBAR.secondToFirst(currentProgress) - 1.0f) * 100.0f);

        textView.setText(Integer.toString(progressValue) + "%");
    }

    /**
     * Uses the same formula as showProgress, but takes the progress argument given by the bar
     * listener instead of reading the bar.
     */
    private void setTextProgress(TextViewBinding textView, int progress)
    {
        int progressValue = Math.round((PITCH_TEMPO_TO_SEEKBAR.secondToFirst(progress) - 1.0f) * 100.0f);

        textView.setText(Integer.toString(progressValue) + "%");
    }

    /**
     * The spinners are visible only while the recording box is checked.
     */
    private void updateRecordingSettingsVisibility()
    {
        _recordingSettingsView.setVisibility(_enableRecordCheckBox.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void handleEnableRecordingCheckboxClicked()
    {
        updateRecordingSettingsVisibility();
        handleChangeWasMade();
    }

    /**
     * The single point that every edit passes through. The flag it sets on the model drives the
     * save item and the exit prompt.
     */
    private void handleChangeWasMade()
    {
        getModel().changesWereMade();
    }

    /**
     * Labels each camera by its facing, and the saved device id picks the selected row. For
     * example, with cameras [back id 0, front id 1] and a saved id of 1, row 1 is selected; an id
     * that matches no camera leaves row 0.
     */
    private void setupCameraSpinner(SettingsModel model)
    {
        ImmutableList<CameraData> cameras = model.getCameras();

        int camerasNumber = cameras.size();
        int recordingDeviceID = model.getSettings().recordingDeviceID;
        int selectedCamera = 0;

        ArrayList<String> list = new ArrayList<>();

        for(int i = 0; i < camerasNumber; i++)
        {
            CameraData camera = cameras.get(i);

            list.add(getString(camera.facing == CameraData.Facing.BACK ? R.string.back_camera : R.string.frontal_camera));

            if (recordingDeviceID == camera.id)
            {
                selectedCamera = i;
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        _cameraSpinner.setAdapter(dataAdapter);
        _cameraSpinner.setSelection(selectedCamera);
    }

    /**
     * Titles come from the constraints' profile list in order. A saved id that matches no profile
     * selects row 0.
     */
    private void setupQualitySpinner(UserSettingsData settings, UserSettingsConstraintsData constraints)
    {
        ImmutableList<RecordingProfileData.List> recordingProfiles = constraints.recordingProfiles;

        int profilesNumber = recordingProfiles.size();
        int recordingProfileID = settings.recordingProfileID;
        int selectedProfile = 0;

        ArrayList<String> list = new ArrayList<>();

        for(int i = 0; i < profilesNumber; i++)
        {
            RecordingProfileData.List profile = recordingProfiles.get(i);

            list.add(profile.title);

            if (recordingProfileID == profile.id)
            {
                selectedProfile = i;
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        _qualitySpinner.setAdapter(dataAdapter);
        _qualitySpinner.setSelection(selectedProfile);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflates the settings menu, which contains the save_button item handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.main_settings, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onOptionsMenuCreated(Menu menu)
    {
        super.onOptionsMenuCreated(menu);

        // Attaching lets the save item's visibility adapter act on the real menu item.
        _menuModel.attach(menu);
    }

    @Override
    public void onDestroyOptionsMenu()
    {
        // Drops the menu held by the binding when the menu goes away.
        _menuModel.detach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == R.id.save_button)
        {
            // Saving from the menu passes false, so the screen stays open after the save.
            saveCurrentSettings(false);

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed()
    {
        // Back goes ahead normally only when no confirmation dialog was shown.
        if (!showFinishConfirmationDialog())
        {
            super.onBackPressed();
        }
    }
}
