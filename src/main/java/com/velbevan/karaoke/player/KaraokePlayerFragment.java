/*
 * Hosts a KaraokePlayer inside a retained fragment, building it once in onCreate from the values
 * packed by encodeStartupParameters and deleting it in onDestroy. onCreate also picks a camera
 * configuration from the optional recording profile. It falls back to camera-less values when
 * there is no profile or no camera matches. Lifecycle callbacks reach the player in pairs
 * (start/stop, resume/pause), the SurfaceView holder callbacks hand it a surface or clear it, and
 * display rotation is pushed to it whenever it changes. Most public methods simply delegate to the
 * player, so they work only while _player is set, between onCreate and onDestroy.
 */
package com.velbevan.karaoke.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.app.data.settings.RecordingProfileData;
import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;

import java.util.Set;

import llc.dalistudio.extensions.android.content.ParcelableSingletonProvider;
import llc.dalistudio.extensions.android.media.CameraConfigChooser;

public class KaraokePlayerFragment extends Fragment {

    /**
     * Packs the parameters into a fresh Bundle by delegating to the overload below.
     */
    public static Bundle encodeStartupParameters(final ParcelableSingletonProvider<AppContentServer> contentServerProvider,
                                                 final ParcelableSingletonProvider<UnmuxedRecordingsStorage> recordingsProvider,
                                                 final PlaybackAuthorizationData playbackAuthorization,
                                                 final boolean disableFastAudioPath,
                                                 final String captionLine0,
                                                 final String captionLine1,
                                                 final RecordingProfileData.Player recordingProfile)
    {
        return encodeStartupParameters(contentServerProvider,
                                       recordingsProvider,
                                       playbackAuthorization,
                                       disableFastAudioPath,
                                       captionLine0,
                                       captionLine1,
                                       recordingProfile,
                                       new Bundle());
    }

    /**
     * Writes each value under its private key into the given Bundle and returns that same Bundle,
     * so callers can extend an existing arguments bundle. onCreate reads these keys back, and a
     * null recordingProfile is accepted and leads onCreate to the camera-less values.
     */
    public static Bundle encodeStartupParameters(final ParcelableSingletonProvider<AppContentServer> contentServerProvider,
                                                 final ParcelableSingletonProvider<UnmuxedRecordingsStorage> recordingsProvider,
                                                 final PlaybackAuthorizationData playbackAuthorization,
                                                 final boolean disableFastAudioPath,
                                                 final String captionLine0,
                                                 final String captionLine1,
                                                 final RecordingProfileData.Player recordingProfile,
                                                 final Bundle parameters)
    {
        parameters.putParcelable(CONTENT_SERVER_PARAMETER_ID, contentServerProvider);
        parameters.putParcelable(TEMP_RECORDINGS_PARAMETER_ID, recordingsProvider);
        parameters.putParcelable(PLAYBACK_AUTHORIZATION_PARAMETER_ID, playbackAuthorization);
        parameters.putBoolean(DISABLE_FAST_AUDIO_PATH_PARAMETER_ID, disableFastAudioPath);
        parameters.putString(CAPTION_LINE_0_PARAMETER_ID, captionLine0);
        parameters.putString(CAPTION_LINE_1_PARAMETER_ID, captionLine1);
        parameters.putParcelable(RECORDING_PROFILE_PARAMETER_ID, recordingProfile);
        return parameters;
    }

    /**
     * Adds nothing to KaraokePlayer.Observer, so an instance can be handed straight to the player.
     */
    public static interface Observer extends KaraokePlayer.Observer {
    }

    /**
     * Kept so that an observer set before onCreate, while no player exists yet, is passed to the
     * player when it is built.
     */
    private Observer _observer;
    private KaraokePlayer _player;
    private OrientationEventListener _orientationEventListener;
    /**
     * Last display rotation in degrees (0, 90, 180 or 270) given to the player;
     * updateScreenRotation compares against it so the player hears only real changes.
     */
    private int _orientationDegrees;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps this fragment, and with it the player, across activity
        // recreation such as rotation, so onCreate and onDestroy run once while the view callbacks
        // run for each new activity.
        setRetainInstance(true);

        final Bundle arguments = getArguments();

        final Activity activity = getActivity();
        // The player gets the application context, which outlives each activity this retained
        // fragment is attached to.
        final Context context = getContext().getApplicationContext();

        // The providers were stored as Parcelables; the unchecked casts restore their generic type
        // so the shared singletons can be fetched from them.
        final AppContentServer contentServer = ((ParcelableSingletonProvider<AppContentServer>)arguments.getParcelable(CONTENT_SERVER_PARAMETER_ID)).getSingleton();
        final UnmuxedRecordingsStorage recordings = ((ParcelableSingletonProvider<UnmuxedRecordingsStorage>)arguments.getParcelable(TEMP_RECORDINGS_PARAMETER_ID)).getSingleton();
        final PlaybackAuthorizationData playbackAuthorization = arguments.getParcelable(PLAYBACK_AUTHORIZATION_PARAMETER_ID);
        final float screenDensity = getScreenDensity(activity);
        final boolean disableFastAudioPath = arguments.getBoolean(DISABLE_FAST_AUDIO_PATH_PARAMETER_ID, false);
        final String captionLine0 = arguments.getString(CAPTION_LINE_0_PARAMETER_ID);
        final String captionLine1 = arguments.getString(CAPTION_LINE_1_PARAMETER_ID);

        final RecordingProfileData.Player recordingProfileData;
        final int recordingDeviceID;
        final int deviceFacingDirection;
        final int recordingWidth;
        final int recordingHeight;
        final int recordingOrientation;
        final int recordingFPSRange;
        final int videoWidth;
        final int videoHeight;
        final int videoFPS;
        final int videoBitrate;
        // With no recording profile, or when no camera matches it, the device ID and facing become
        // -1 and every size, rate and bitrate becomes 0, and the player is built with these
        // values.
        if (null != (recordingProfileData = (RecordingProfileData.Player)arguments.getParcelable(RECORDING_PROFILE_PARAMETER_ID))) {
            final CameraConfigChooser.Result result = new CameraConfigChooser.Result();
            // The rotation passed is getRotationForOrientation(activity, 0); 0 equals
            // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so on a naturally portrait device this is
            // (0 + 90) % 180 = 90, and on a naturally landscape device (90 + 90) % 180 = 0.
            if (CameraConfigChooser.chooseConfig(recordingProfileData.recordingDeviceID,
                                                 recordingProfileData.videoWidth,
                                                 recordingProfileData.videoHeight,
                                                 recordingProfileData.videoFPS,
                                                 getRotationForOrientation(activity, 0),
                                                 result))
            {
                // The chosen camera's info supplies its facing and sensor orientation. Capture
                // size and FPS range come from the chooser, while the output video size, FPS and
                // bitrate stay as the profile asked, so the two sizes can differ.
                final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(result.cameraID, cameraInfo);

                recordingDeviceID = result.cameraID;
                deviceFacingDirection = cameraInfo.facing;
                recordingWidth = result.width;
                recordingHeight = result.height;
                recordingOrientation = cameraInfo.orientation;
                recordingFPSRange = result.fpsRange;
                videoWidth = recordingProfileData.videoWidth;
                videoHeight = recordingProfileData.videoHeight;
                videoFPS = recordingProfileData.videoFPS;
                videoBitrate = recordingProfileData.videoBitrate;
            } else {
                recordingDeviceID = -1;
                deviceFacingDirection = -1;
                recordingWidth = 0;
                recordingHeight = 0;
                recordingOrientation = 0;
                recordingFPSRange = 0;
                videoWidth = 0;
                videoHeight = 0;
                videoFPS = 0;
                videoBitrate = 0;
            }
        } else {
            recordingDeviceID = -1;
            deviceFacingDirection = -1;
            recordingWidth = 0;
            recordingHeight = 0;
            recordingOrientation = 0;
            recordingFPSRange = 0;
            videoWidth = 0;
            videoHeight = 0;
            videoFPS = 0;
            videoBitrate = 0;
        }

        // Recording the rotation before building the player means the first updateScreenRotation
        // reports nothing unless the display has turned since.
        _orientationDegrees = getScreenRotation(activity);
        _player = new KaraokePlayer(context,
                                    contentServer,
                                    recordings,
                                    playbackAuthorization,
                                    screenDensity,
                                    disableFastAudioPath,
                                    captionLine0,
                                    captionLine1,
                                    recordingDeviceID,
                                    deviceFacingDirection,
                                    recordingWidth,
                                    recordingHeight,
                                    recordingOrientation,
                                    recordingFPSRange,
                                    videoWidth,
                                    videoHeight,
                                    videoFPS,
                                    videoBitrate,
                                    _orientationDegrees);
        // _observer is non-null here only if setObserver ran before onCreate.
        _player.setObserver(_observer);

        // Re-reads the display rotation on every sensor change, so rotation changes reach the
        // player even when no configuration change is delivered. It stays disabled until onResume
        // enables it.
        _orientationEventListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(final int orientation) {
                updateScreenRotation();
            }
        };
        _orientationEventListener.disable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the field after delete lets setObserver skip the player; the other delegating
        // methods must not be called after this.
        _player.delete();
        _player = null;
    }

    private SurfaceView _surfaceView;
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        // A full-size SurfaceView is made for each new view; the player learns of its surface only
        // through the holder callback.
        _surfaceView = new SurfaceView(getActivity());
        _surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _surfaceView.getHolder().addCallback(_surfaceViewCallback);

        return _surfaceView;
    }

    @Override
    public void onDestroyView() {
        // The callback is removed before the player is told to drop its surface, because
        // surfaceDestroyed can no longer reach this fragment once it is removed.
        _surfaceView.getHolder().removeCallback(_surfaceViewCallback);
        _surfaceView = null;
        setSurface(null);

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stop in onStop.
        _player.start();
    }

    @Override
    public void onStop() {
        _player.stop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enabling the listener and re-reading the rotation before resume lets the player resume
        // with the display's current rotation, including any change made while paused.
        _orientationEventListener.enable();
        updateScreenRotation();
        _player.resume();
    }

    @Override
    public void onPause() {
        // Undoes onResume in reverse order: the player pauses first, then the listener stops.
        _player.pause();
        _orientationEventListener.disable();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Covers rotations reported as configuration changes, alongside the sensor listener.
        updateScreenRotation();
    }

    /**
     * Reads the rotation from the activity the fragment is attached to now and forwards it only
     * when it differs; for example, going from 90 to 270 calls setScreenRotation(270) once, and
     * repeated 270 readings then do nothing.
     */
    private void updateScreenRotation() {
        final int screenRotation = getScreenRotation(getActivity());
        if (_orientationDegrees != screenRotation) {
            _orientationDegrees = screenRotation;
            _player.setScreenRotation(screenRotation);
        }
    }

    /**
     * A live holder's surface is requested with false; a null holder, from surfaceDestroyed or
     * onDestroyView, requests no surface with true.
     */
    protected void setSurface(final SurfaceHolder surfaceHolder) {
        if (null != surfaceHolder) {
            _player.requestSurface(surfaceHolder.getSurface(), false);
        } else {
            _player.requestSurface(null, true);
        }
    }

    /**
     * Can be called at any point in the lifecycle: the observer is always stored, and it is
     * forwarded only when a player exists, tested through a local copy of _player.
     */
    public void setObserver(final Observer observer) {
        _observer = observer;
        KaraokePlayer player;
        if (null != (player = _player)) {
            player.setObserver(observer);
        }
    }

    /**
     * Like the delegating methods below, this dereferences _player directly, so it needs onCreate
     * to have run and onDestroy not yet.
     */
    public boolean isRecordingAvailable() {
        return _player.isRecordingAvailable();
    }

    public KaraokePlayer.UIMode getUIMode() {
        return _player.getUIMode();
    }

    public KaraokePlayer.PlaybackState getPlaybackState() {
        return _player.getPlaybackState();
    }

    public float getPlaybackProgress() {
        return _player.getPlaybackProgress();
    }

    public void seek(final float progress) {
        _player.seek(progress);
    }

    public float getPlaybackDurationSeconds() {
        return _player.getPlaybackDurationSeconds();
    }

    public Set<KaraokePlayer.AudioTrackType> getAvailableAudioTracks() {
        return _player.getAvailableAudioTracks();
    }

    public boolean isTextScaleEnabled() {
        return _player.isTextScaleEnabled();
    }

    public boolean isTempoPitchEnabled() {
        return _player.isTempoPitchEnabled();
    }

    public boolean isReplayRangeEnabled() {
        return _player.isReplayRangeEnabled();
    }

    public float getMinTextScale() {
        return _player.getMinTextScale();
    }

    public float getMaxTextScale() {
        return _player.getMaxTextScale();
    }

    public float getTempoPitchSweep() {
        return _player.getTempoPitchSweep();
    }

    public KaraokePlayer.AudioTrackType getAudioTrackType() {
        return _player.getAudioTrackType();
    }

    public void setAudioTrackType(final KaraokePlayer.AudioTrackType audioTrackType) {
        _player.setAudioTrackType(audioTrackType);
    }

    public void setContentPadding(final float paddingLeft,
                                  final float paddingTop,
                                  final float paddingRight,
                                  final float paddingBottom)
    {
        _player.setContentPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public KaraokePlayer.UserSettingsState getUserSettingsState() {
        return _player.getUserSettingsState();
    }

    public void saveUserSettings() {
        _player.saveUserSettings();
    }

    public float getTextScale() {
        return _player.getTextScale();
    }

    public void setTextScale(final float textScale) {
        _player.setTextScale(textScale);
    }

    public void revertTextScale() {
        _player.revertTextScale();
    }

    public float getTempo() {
        return _player.getTempo();
    }

    public float getPitch() {
        return _player.getPitch();
    }

    public void setTempo(final float tempo) {
        _player.setTempo(tempo);
    }

    public void setPitch(final float pitch) {
        _player.setPitch(pitch);
    }

    public void setTempoPitch(final float tempo,
                              final float pitch)
    {
        _player.setTempoPitch(tempo, pitch);
    }

    public void revertTempoPitch() {
        _player.revertTempoPitch();
    }

    public float getPlayFromProgress() {
        return _player.getPlayFromProgress();
    }

    public float getPlayToProgress() {
        return _player.getPlayToProgress();
    }

    public void beginReplay(final float playFromProgress,
                            final float playToProgress)
    {
        _player.beginReplay(playFromProgress, playToProgress);
    }

    public void beginRecording(final float playFromProgress,
                               final float playToProgress)
    {
        _player.beginRecording(playFromProgress, playToProgress);
    }

    public void resumePlayback() {
        _player.resumePlayback();
    }

    public void pausePlayback() {
        _player.pausePlayback();
    }

    public void beginRecording() {
        _player.beginRecording();
    }

    public KaraokePlayer.RecordingResult stopPlaybackOrRecording() {
        return _player.stopPlaybackOrRecording();
    }

    /**
     * Maps the display's Surface rotation constant to degrees; ROTATION_0 and any unlisted value
     * give 0.
     */
    private int getScreenRotation(final Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    /**
     * Returns the display's logical density factor, the dp-to-pixel scale, for example 2.0 on a
     * 320 dpi screen.
     */
    private static float getScreenDensity(final Activity activity) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    /**
     * Both terms are 0 or 90, so % 180 folds their sum to 0 or 90; 90 + 90 gives 0.
     */
    private static int getRotationForOrientation(final Activity activity,
                                                 final int screenOrientation)
    {
        return (getDefaultOrientation(activity) + getRotation(screenOrientation)) % 180;
    }

    /**
     * Infers the device's natural orientation. It returns 90 when the rotation and the configured
     * orientation disagree, for example ROTATION_0 while in landscape or ROTATION_90 while in
     * portrait, and 0 otherwise.
     */
    private static int getDefaultOrientation(final Activity activity) {
        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final int configOrientation = activity.getResources().getConfiguration().orientation;
        if ((rotation != Surface.ROTATION_90 &&
             rotation != Surface.ROTATION_270) &&
            configOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            return 90;
        }

        if ((rotation == Surface.ROTATION_90 ||
             rotation == Surface.ROTATION_270) &&
            configOrientation != Configuration.ORIENTATION_LANDSCAPE)
        {
            return 90;
        }

        return 0;
    }

    /**
     * Landscape and reverse landscape count as a 90-degree turn; every other value, portrait
     * included, counts as 0.
     */
    private static int getRotation(final int screenOrientation) {
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        {
            return 90;
        }

        return 0;
    }

    /**
     * Bundle keys shared by encodeStartupParameters and onCreate; both sides must use these same
     * constants.
     */
    private static final String CONTENT_SERVER_PARAMETER_ID = "DwwHBwAMCw4HBQ4OBA4GBA";
    private static final String TEMP_RECORDINGS_PARAMETER_ID = "AwgLBQkIBg8MCwYCBAcOBA";
    private static final String PLAYBACK_AUTHORIZATION_PARAMETER_ID = "CQ0OBgwOBQ0IDQMEBAABCQ";
    private static final String DISABLE_FAST_AUDIO_PATH_PARAMETER_ID = "AggABAAIBwoADgYJBAkNDg";
    private static final String CAPTION_LINE_0_PARAMETER_ID = "DwYDAAYMAAIEBgsEBAQCAQ";
    private static final String CAPTION_LINE_1_PARAMETER_ID = "CAgPBAUMAgwDAwUMBA0GCg";
    private static final String RECORDING_PROFILE_PARAMETER_ID = "AwsMBAMLCAMHCgkPBAsMAg";

    /**
     * Surface creation and every size or format change hand the current holder to the player
     * again, and destruction clears the player's surface.
     */
    private final SurfaceHolder.Callback _surfaceViewCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            setSurface(holder);
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder,
                                   final int format,
                                   final int width,
                                   final int height)
        {
            setSurface(holder);
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            setSurface(null);
        }
    };
}
