/*
 * Wraps a native karaoke player and keeps a Java-side copy of its state. Each public action calls
 * a static native function with the stored handle, then re-reads the affected values through the
 * sync methods. Getters return those cached values without going to native code, so they only
 * change after an action or an event. Integer codes from native code are turned into enums by
 * indexing cached values() arrays, so the enum orders here must match the native numbering. The
 * private onEventReceived, which no Java method here calls, takes Event ordinals, refreshes the
 * cache and then notifies the optional Observer.
 */
package com.velbevan.karaoke.player;

import android.content.Context;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.app.media.AudioUtils;
import com.velbevan.karaoke.nio.CoreLibrary;
import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;

import java.util.HashSet;
import java.util.Set;

import llc.dalistudio.extensions.json.JSONHelper;
import llc.dalistudio.extensions.nio.app.AsyncPGLApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class KaraokePlayer extends AsyncPGLApplication {

    /**
     * values() returns a new array on each call, so the arrays are cached once here and indexed by
     * the native ordinals; an index outside an array throws ArrayIndexOutOfBoundsException.
     */
    private static final Event[] EVENTS;     
    private static final UIMode[] UI_MODES;  
    private static final PlaybackState[] PLAYBACK_STATES;
    private static final AudioTrackType[] AUDIO_TRACK_TYPES;
    private static final UserSettingsState[] USER_SETTINGS_STATES;
    
    /*
     * StaticConstructor.
     */
     
    static {
        // Loads the native library before any native method of this class can run.
        CoreLibrary.load();
        EVENTS = Event.values();
        UI_MODES = UIMode.values();
        PLAYBACK_STATES = PlaybackState.values();
        AUDIO_TRACK_TYPES = AudioTrackType.values();
        USER_SETTINGS_STATES = UserSettingsState.values();
    }
    
    private Observer _observer;
    private boolean _isRecordingAvailable;
    private UIMode _uiMode;
    private PlaybackState _playbackState;
    private Set<AudioTrackType> _availableAudioTracks;
    private float _playbackProgress;
    private float _playbackDurationSeconds;
    private boolean _isTextScaleEnabled;
    private boolean _isTempoPitchEnabled;
    private boolean _isReplayRangeEnabled;
    private float _minTextScale;
    private float _maxTextScale;
    private float _textScale;
    private float _tempo;
    private float _pitch;
    private float _tempoPitchSweep;
    private UserSettingsState _userSettingsState;
    private AudioTrackType _audioTrackType;
    private float _playFromProgress;
    private float _playToProgress;
    /**
     * Handle returned by the native ctor; it is 0 until that call returns and is passed as the
     * first argument to every native call.
     */
    private long _nativeReference;
    /**
     * Native storage that receives a finished recording; its native handle is passed when stopping
     * and when storing a recording.
     */
    private final UnmuxedRecordingsStorage _tempRecordings;

    /*
     * Ctors.
     */

    public KaraokePlayer(Context context, AppContentServer server, final UnmuxedRecordingsStorage tempRecordings,
            PlaybackAuthorizationData authorization, float devicePixelRatio,
            boolean useHighQuality, String skinID, String tracksID,
            int horizontalAlignment, int verticalGravity, int horizontalAdjustment,
            int guidePosition, int waveformStyle, int waveformAnchor, int dropDirection, int audioAlignment,
            int tempoPitchControlsPosition, int textScaleControlsPosition, int userSettingsControlsPosition) {
        
        _nativeReference = 0;
        _observer = null;
        // Starts empty and is only filled from native data when an AUDIO_TRACK_LOADED event
        // arrives.
        _availableAudioTracks = new HashSet<>();
        _tempRecordings = tempRecordings;
        
        // The handle is assigned to _nativeReference inside the argument expression, so it is
        // already set when init runs; asAsyncPGLApplication turns the player handle into the one
        // the base class's init takes.
        init(asAsyncPGLApplication(_nativeReference = ctor(this, context.getApplicationContext(),
                    AppContentServer.getNativeReference(server),
                    authorization.payload,
                    devicePixelRatio,
                    AudioUtils.resolveNativeAudioFrameRate(context, useHighQuality),
                    skinID, tracksID,
                    horizontalAlignment, verticalGravity, horizontalAdjustment,
                    guidePosition, waveformStyle, waveformAnchor, dropDirection, audioAlignment,
                    tempoPitchControlsPosition, textScaleControlsPosition, userSettingsControlsPosition)));
        
        // Recording availability is asked for once here and cached; it is never refreshed
        // afterwards.
        _isRecordingAvailable = isRecordingAvailable(_nativeReference);

        // Fills the UI mode and, in player or recorder mode, the track type and playback values,
        // so the getters hold native values right after construction.
        syncUIMode();
    }

    /**
     * May be null; every event handler checks for null before calling back.
     */
    public void setObserver(Observer observer) {
        _observer = observer;
    }
     
    public boolean isRecordingAvailable() {
        return _isRecordingAvailable;
    }
    
    public void setScreenRotation(int screenRotation) {
        setScreenRotation(_nativeReference, screenRotation);
    }
    
    public void setContentPadding(float left, float top, float right, float bottom) {
        setContentPadding(_nativeReference, left, top, right, bottom);
    }
     
    public UIMode getUIMode() {
        return _uiMode;
    }

    public PlaybackState getPlaybackState() {
        return _playbackState;
    }
    
    public float getPlaybackProgress() {
        return _playbackProgress;
    }
    
    /**
     * Re-reads the playback state, which also re-reads the progress, so getPlaybackProgress shows
     * the position the native side settled on.
     */
    public void seek(float playbackProgress) {
        seek(_nativeReference, playbackProgress);
        syncPlaybackState();
    }
    
    public float getPlaybackDurationSeconds() {
        return _playbackDurationSeconds;
    }

    public Set<AudioTrackType> getAvailableAudioTracks() {
        return _availableAudioTracks;
    }  

    public boolean isTextScaleEnabled() {
        return _isTextScaleEnabled;
    }

    public boolean isTempoPitchEnabled() {
        return _isTempoPitchEnabled;
    }

    public boolean isReplayRangeEnabled() {
        return _isReplayRangeEnabled;
    }

    public float getMinTextScale() {
        return _minTextScale;
    }

    public float getMaxTextScale() {
        return _maxTextScale;
    }

    public float getTempoPitchSweep() {
        return _tempoPitchSweep;
    }

    public UserSettingsState getUserSettingsState() {
        return _userSettingsState;
    }

    public void saveUserSettings() {
        saveUserSettings(_nativeReference);
        syncUserSettingsState();
    }

    public float getTextScale() {
        return _textScale;
    }

    /**
     * The settings state is read back as well, so getUserSettingsState reflects whatever state the
     * native side reports after the change.
     */
    public void setTextScale(float textScale) {
        setTextScale(_nativeReference, textScale);
        syncTextScale();
        syncUserSettingsState();
    }

    public void revertTextScale() {
        revertTextScale(_nativeReference);
        syncTextScale();
        syncUserSettingsState();
    }

    public float getTempo() {
        return _tempo;
    }

    public float getPitch() {
        return _pitch;
    }

    public void setTempo(float tempo) {
        setTempo(_nativeReference, tempo);
        syncTempo();
        syncUserSettingsState();
    }

    public void setPitch(float pitch) {
        setPitch(_nativeReference, pitch);
        syncPitch();
        syncUserSettingsState();
    }

    /**
     * Reads tempo and pitch back separately, so the cache holds the values the native side
     * accepted, not the arguments.
     */
    public void setTempoPitch(float tempo, float pitch) {
        setTempoPitch(_nativeReference, tempo, pitch);
        syncTempoPitch();
        syncUserSettingsState();
    }

    public void revertTempoPitch() {
        revertTempoPitch(_nativeReference);
        syncTempoPitch();
        syncUserSettingsState();
    }

    public AudioTrackType getAudioTrackType() {
        return _audioTrackType;
    }
 
    /**
     * Sends the ordinal; after syncUIMode the cached track type is refreshed only if the mode is
     * PLAYER or RECORDER.
     */
    public void setAudioTrackType(AudioTrackType audioTrackType) {
        setAudioTrackType(_nativeReference, audioTrackType.ordinal());
        syncUIMode();
    }

    public float getPlayFromProgress() {
        return _playFromProgress;
    }

    public float getPlayToProgress() {
        return _playToProgress;
    }

    /**
     * Replay is a playback, so the playback state is refreshed; the range is read back because the
     * native side may keep values other than the ones passed.
     */
    public void beginReplay(float playFromProgress, float playToProgress) {
        beginRangedPlayback(_nativeReference, playFromProgress, playToProgress);
        syncPlayFromToProgress();
        syncPlaybackState();
    }

    /**
     * Unlike beginReplay, this refreshes the UI mode, because recording is reported through the
     * mode rather than the playback state.
     */
    public void beginRecording(float playFromProgress, float playToProgress) {
        beginRangedRecording(_nativeReference, playFromProgress, playToProgress);
        syncPlayFromToProgress();
        syncUIMode();
    }

    public void resumePlayback() {
        resumePlayback(_nativeReference);
        syncPlaybackState();
    }
    
    public void pausePlayback() {
        pausePlayback(_nativeReference);
        syncPlaybackState();
    }

    public void beginRecording() {
        beginRecording(_nativeReference);
        syncUIMode();
    }    

    /**
     * The native call returns a JSON string or null; with null the result is null, otherwise it
     * carries either a stored recording ID or a failure reason.
     */
    public RecordingResult stopPlaybackOrRecording() {
        RecordingResult result = DataCodec.decodeRecordingResult(stopPlaybackOrRecording(_nativeReference,
            UnmuxedRecordingsStorage.getNativeReference(_tempRecordings)));
        syncUIMode();
        return result;
    }
    
    /**
     * Every handler refreshes the cached state before notifying the observer, so getters called
     * from an observer callback already return the new values.
     */
    private void onEventReceived(int eventType) {
        switch(EVENTS[eventType]) {
            // Deliberately ignored: no state is refreshed and no callback is made.
            case APPLICATION_PAUSED: break;
            case USER_SETTINGS_STATE_CHANGED:
                syncUserSettingsState();
                if(_observer != null) {
                    _observer.onUserSettingsStateChanged(_userSettingsState);
                }
                break;

            case AUDIO_TRACK_LOADED:
                // Song properties are read before the UI mode, so by the time onSongLoaded runs
                // both the duration and available tracks and the mode-dependent values are
                // current.
                syncSongProperties();
                syncUIMode();
                if(_observer != null) {
                    _observer.onSongLoaded();
                }
                break;

            case TEXT_SCALE_CHANGED:
                syncTextScale();
                syncUserSettingsState();
                if(_observer != null) {
                    _observer.onTextScaleChanged(_textScale);
                }
                break;


            case PITCH_TEMPO_CHANGED:
                syncTempoPitch();
                syncUserSettingsState();
                if(_observer != null) {
                    _observer.onTempoPitchChanged(_tempo, _pitch);
                }
                break;

            case PLAYBACK_PROGRESS:
                syncPlaybackProgress();
                if(_observer != null) {
                    _observer.onPlaybackProgress();
                }
                break;

            case LOADING_FAILED:
                syncUIMode();
                if(_observer != null) {
                    _observer.onLoadingFailed();
                }
                break;

            case PLAYBACK_COMPLETE:
                syncPlaybackState();
                if(_observer != null) {
                    _observer.onPlaybackCompleted();
                }
                break;

            case RECORDING_FAILED:
                syncUIMode();
                if(_observer != null) {
                    _observer.onRecordingFailed();
                }
                break;

            case RECORDING_SUCCEDED:
                syncUIMode();
                // The recording is only moved into permanent storage when an observer is set; with
                // no observer, storeRecording is never called.
                if(_observer != null) {
                    //Try to store recording to permanent storage
                    String storedRecordingID = storeRecording(_nativeReference,
                        UnmuxedRecordingsStorage.getNativeReference(_tempRecordings));
                    // A null ID from storeRecording means the move failed, so the observer gets
                    // onRecordingFailed instead of a success.
                    if(storedRecordingID != null) {
                        _observer.onRecordingSucceeded(storedRecordingID);
                    } else {
                        _observer.onRecordingFailed();
                    }
                }
                break;

        }
    }
    
    /**
     * The mode picks which values are refreshed: PLAYER refreshes the track type and the playback
     * state (with progress), RECORDER refreshes the track type and only the progress, while
     * PRELOADER and ERROR leave every other cached field as it was.
     */
    private void syncUIMode() {
        _uiMode = UI_MODES[getUIMode(_nativeReference)];
        switch(_uiMode) {
            case PLAYER:
                syncAudioTrackType();
                syncPlaybackState();
                break;
            case RECORDER:
                syncAudioTrackType();
                syncPlaybackProgress();
                break;

        }
    }

    /**
     * Reads the values that belong to the loaded song, then the replay range and all user
     * settings, so one call brings the song-level cache in line with the native side.
     */
    private void syncSongProperties() {
        _playbackDurationSeconds = getPlaybackDurationSeconds(_nativeReference);
        _availableAudioTracks = decodeAvailableAudioTracks(getAvailableAudioTracks(_nativeReference));
        _isTextScaleEnabled = isTextScaleEnabled(_nativeReference);
        _isTempoPitchEnabled = isTempoPitchEnabled(_nativeReference);
        _isReplayRangeEnabled = isReplayRangeEnabled(_nativeReference);
        _minTextScale = getMinTextScale(_nativeReference);
        _maxTextScale = getMaxTextScale(_nativeReference);
        _tempoPitchSweep = getTempoPitchSweep(_nativeReference);
        syncPlayFromToProgress();
        syncUserSettings();
    }

    private void syncPlayFromToProgress() {
        _playFromProgress = getPlayFromProgress(_nativeReference);
        _playToProgress = getPlayToProgress(_nativeReference);
    }

    private void syncUserSettings() {
        syncUserSettingsState();
        syncTextScale();
        syncTempoPitch();
    }

    private void syncUserSettingsState() {
        _userSettingsState = USER_SETTINGS_STATES[getUserSettingsState(_nativeReference)];
    }

    private void syncTextScale() {
        _textScale = getTextScale(_nativeReference);
    }

    private void syncTempoPitch() {
        syncTempo();
        syncPitch();
    }

    private void syncTempo() {
        _tempo = getTempo(_nativeReference);
    }

    private void syncPitch() {
        _pitch = getPitch(_nativeReference);
    }

    private void syncAudioTrackType() {
        _audioTrackType = AUDIO_TRACK_TYPES[getAudioTrackType(_nativeReference)];
    }

    /**
     * Progress is always read along with the state, so the two cached values never come from
     * different moments.
     */
    private void syncPlaybackState() {
        _playbackState = PLAYBACK_STATES[getPlaybackState(_nativeReference)];
        syncPlaybackProgress();
    }

    private void syncPlaybackProgress() {
        _playbackProgress = getPlaybackProgress(_nativeReference);
    }
    
    /**
     * Decodes the AvailableAudioTrackFlag bit mask by checking the low bit and shifting right
     * until no bits remain; for 5 (binary 101) it adds WITHOUT_GUIDE at i=0, skips i=1 and adds
     * FEMALE_WITH_GUIDE at i=2.
     */
    private static Set<AudioTrackType> decodeAvailableAudioTracks(int value) {
        Set<AudioTrackType> result = new HashSet<>();
        // A value of 0 yields an empty set; a set bit at position 4 or above indexes past the
        // four-entry array and throws.
        for(int i = 0; value != 0; i++, value >>= 1) {
            if((value & 1) != 0) {
                result.add(AUDIO_TRACK_TYPES[i]);
            }
        }
        return result;
    }
    
    /**
     * Creates the native player and returns its handle; sampleRate receives the frame rate
     * AudioUtils resolves from the context and the quality flag.
     */
    private static native long ctor(KaraokePlayer self, Context context, long serverReference,
        String authorization, float devicePixelRatio,
        int sampleRate, String skinID, String tracksID, 
        int horizontalAlignment, int verticalGravity, int horizontalAdjustment,
        int guidePosition, int waveformStyle, int waveformAnchor, int dropDirection, int audioAlignment,
        int tempoPitchControlsPosition, int textScaleControlsPosition, int userSettingsControlsPosition);
     
    private static native long asAsyncPGLApplication(long reference);
    
    private static native void setScreenRotation(long reference, int screenRotation);
    private static native void setContentPadding(long reference, float left, float top, float right, float bottom);
   
    private static native int getUIMode(long reference);

    private static native int getPlaybackState(long reference);
    private static native float getPlaybackProgress(long reference);
    private static native void seek(long reference, float playbackProgress);
    private static native float getPlaybackDurationSeconds(long reference);
   
    private static native int getAvailableAudioTracks(long reference);

    private static native boolean isRecordingAvailable(long reference);

    private static native boolean isTextScaleEnabled(long reference); 
    private static native boolean isTempoPitchEnabled(long reference);
    private static native boolean isReplayRangeEnabled(long reference);
    private static native float getMinTextScale(long reference);
    private static native float getMaxTextScale(long reference);
    private static native float getTempoPitchSweep(long reference);

    private static native void saveUserSettings(long reference);          
    
    private static native int getUserSettingsState(long reference);
    
    private static native float getTextScale(long reference);
    private static native void setTextScale(long reference, float textScale);
    private static native void revertTextScale(long reference);

    private static native float getTempo(long reference);
    private static native float getPitch(long reference);
    private static native void setTempo(long reference, float tempo);
    private static native void setPitch(long reference, float pitch);
    private static native void setTempoPitch(long reference, float tempo, float pitch);
    private static native void revertTempoPitch(long reference);

    private static native int getAudioTrackType(long reference);
    private static native void setAudioTrackType(long reference, int audioTrackType);

    private static native float getPlayFromProgress(long reference);
    private static native float getPlayToProgress(long reference);

    private static native void resumePlayback(long reference);
    private static native void pausePlayback(long reference);
    private static native void beginRecording(long reference);
    private static native void beginRangedPlayback(long reference, float playFromProgress, float playToProgress);
    private static native void beginRangedRecording(long reference, float playFromProgress, float playToProgress);
    /**
     * Returns a JSON string that DataCodec decodes, or null.
     */
    private static native String stopPlaybackOrRecording(long reference, long tempRecordingsReference);
    /**
     * Returns the permanent recording ID, or null when storing fails.
     */
    private static native String storeRecording(long reference, long tempRecordingsReference);

    /**
     * The ordinals are the event codes passed to onEventReceived, so the constants must stay in
     * this order.
     */
    private enum Event {
        AUDIO_TRACK_LOADED,

        USER_SETTINGS_STATE_CHANGED,
        TEXT_SCALE_CHANGED,
        PITCH_TEMPO_CHANGED,

        PLAYBACK_COMPLETE,
        APPLICATION_PAUSED,
        LOADING_FAILED,
        
        PLAYBACK_PROGRESS,

        RECORDING_SUCCEDED,
        RECORDING_FAILED
    }

    /**
     * This and the following public enums are also decoded from native ordinals, so adding or
     * reordering constants changes how the native codes are read.
     */
    public enum UIMode {
        PRELOADER,
        PLAYER,
        RECORDER,
        ERROR
    }

    public enum PlaybackState {
        STOPPED,
        PAUSED,
        PLAYING,
        COMPLETE
    }
    
    public enum AudioTrackType {
        WITHOUT_GUIDE,
        WITH_GUIDE,
        FEMALE_WITH_GUIDE,
        MALE_WITH_GUIDE
    }

    public enum UserSettingsState {
        DISABLED,
        CHANGED,
        SAVED,
        SAVE_FAILED,
        SAVING
    }

    public enum RecordingFailureReason {
        INTERNAL,
        VIDEO_INPUT_FAILED,
        AUDIO_INPUT_FAILED,
        TOO_SHORT,
        OUTPUT_FAILED,
        APPLICATION_LOST_FOCUS
    }

    /**
     * A successful result has an ID and no reason; a failed one has no ID and a reason.
     */
    public static class RecordingResult {
        public final String storedRecordingID;
        public final RecordingFailureReason failureReason;
        public RecordingResult(String storedRecordingID) {
            this.storedRecordingID = storedRecordingID;
            this.failureReason = null;
        }
        public RecordingResult(RecordingFailureReason failureReason) {
            this.storedRecordingID = null;
            // A null reason becomes INTERNAL, so a failed result always names a reason.
            this.failureReason = failureReason != null ? failureReason : RecordingFailureReason.INTERNAL;
        }
    }

    /**
     * Reads the JSON sent from native code, where member "0" holds a stored recording ID and
     * member "1" a failure reason.
     */
    private static class DataCodec {

        private static final String RECORDING_ID_NODE_ID = "0";
        private static final String RECORDING_FAILURE_REASON_NODE_ID = "1";
        private static final RecordingFailureReason[] RECORDING_FAILURE_REASONS = RecordingFailureReason.values();

        /**
         * Malformed JSON prints the stack trace and yields an empty object, so the lookups below
         * fall back to their defaults instead of throwing.
         */
        private static JSONObject decode(String line) {
            try {
                return new JSONObject(line);
            } catch (JSONException ex) {
                ex.printStackTrace();
                return new JSONObject();
            }
        }
        /**
         * An ID, when present, takes precedence; otherwise the result is a failure whose reason
         * defaults to INTERNAL.
         */
        public static RecordingResult decodeRecordingResult(String line) {
            if(line != null) {
                JSONObject json = decode(line);
                String id = JSONHelper.getStringMember(json, RECORDING_ID_NODE_ID, null);
                if(id != null) {
                    return new RecordingResult(id);
                } else {
                    return new RecordingResult(JSONHelper.getEnumMember(json, RECORDING_FAILURE_REASON_NODE_ID,
                        RECORDING_FAILURE_REASONS, RecordingFailureReason.INTERNAL));
                } 
            }
            return null;
        }
    }

    /**
     * Callbacks run from onEventReceived after the cached state is refreshed; onRecordingFailed is
     * used both for native recording failures and for a failed store after success.
     */
    public interface Observer {
        public void onPlaybackProgress();
        public void onSongLoaded();
        public void onLoadingFailed();
        public void onPlaybackCompleted();
        public void onTempoPitchChanged(float tempo, float pitch);
        public void onTextScaleChanged(float textScale);
        public void onUserSettingsStateChanged(UserSettingsState userSettingsState);
        public void onRecordingFailed();
        public void onRecordingSucceeded(String id);
    }

}
