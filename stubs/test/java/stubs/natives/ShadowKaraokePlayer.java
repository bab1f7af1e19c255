// Stands in for the missing native library "karaoke": KaraokePlayer, a playback and recording clock without audio or video.
package stubs.natives;

import android.content.Context;

import com.velbevan.karaoke.player.KaraokePlayer;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The song comes from the playback authorization (see stubs.server.ContentServer). Playback runs
 * on a main-looper clock at the chosen tempo; a take ends in a file of the temp recordings store.
 */
@Implements(value = KaraokePlayer.class, isInAndroidSdk = false)
public class ShadowKaraokePlayer {
    // KaraokePlayer.Event, UIMode, PlaybackState and UserSettingsState ordinals
    static final int AUDIO_TRACK_LOADED = 0, USER_SETTINGS_STATE_CHANGED = 1, PLAYBACK_COMPLETE = 4, LOADING_FAILED = 6,
            PLAYBACK_PROGRESS = 7, RECORDING_SUCCEDED = 8;
    static final int PRELOADER = 0, PLAYER = 1, RECORDER = 2, ERROR = 3;
    static final int STOPPED = 0, PAUSED = 1, PLAYING = 2, COMPLETE = 3;
    static final int SETTINGS_CHANGED = 1, SETTINGS_SAVED = 2, SETTINGS_SAVING = 4;
    static final float MIN_TEXT_SCALE = 0.5f, MAX_TEXT_SCALE = 2, TEMPO_PITCH_SWEEP = 0.5f, MIN_TAKE_SECONDS = 1;
    static final int DEFAULT_DURATION_MS = 180000, DEFAULT_VIDEO_WIDTH = 640, DEFAULT_VIDEO_HEIGHT = 360;

    static final class Player extends Core.Clock {
        final JSONObject song;
        final float duration;
        final int tracks;
        final boolean recordingAvailable;
        final int videoWidth, videoHeight;
        int ui = PRELOADER, state = STOPPED, track, settings = SETTINGS_SAVED;
        float progress, from = 0, to = 1;
        float textScale = 1, tempo = 1, pitch = 1, savedTextScale = 1, savedTempo = 1, savedPitch = 1;
        boolean recording;
        /** A take that ended by itself and waits for storeRecording. */
        String take;

        Player(String authorization, int recordingDeviceID, int videoWidth, int videoHeight) {
            song = Core.json(authorization);
            duration = (song != null ? song.optInt("f", DEFAULT_DURATION_MS) : DEFAULT_DURATION_MS) / 1000f;
            tracks = song != null ? song.optInt("t", 1) : 1;
            track = Math.max(0, Integer.numberOfTrailingZeros(tracks) % 32);
            recordingAvailable = song != null && song.optBoolean("r", true) && recordingDeviceID >= 0;
            tempo = savedTempo = song != null ? (float) song.optDouble("3", 1) : 1;
            pitch = savedPitch = song != null ? (float) song.optDouble("4", 1) : 1;
            this.videoWidth = videoWidth > 0 ? videoWidth : DEFAULT_VIDEO_WIDTH;
            this.videoHeight = videoHeight > 0 ? videoHeight : DEFAULT_VIDEO_HEIGHT;
        }

        void event(int event) {
            Core.call(obj, KaraokePlayer.class, "onEventReceived", int.class, event);
        }

        void load() {
            ui = song != null ? PLAYER : ERROR;
            event(song != null ? AUDIO_TRACK_LOADED : LOADING_FAILED);
        }

        void play(float fromProgress, float toProgress, boolean record) {
            from = fromProgress;
            to = toProgress;
            progress = from;
            recording = record;
            ui = record ? RECORDER : PLAYER;
            state = PLAYING;
            start();
        }

        @Override
        void tick(float seconds) {
            progress = Math.min(to, progress + seconds * tempo / duration);
            event(PLAYBACK_PROGRESS);
            if (running && progress >= to) {
                stop();
                state = recording ? STOPPED : COMPLETE;
                if (recording) {
                    take = finishTake();
                    event(RECORDING_SUCCEDED);
                } else {
                    event(PLAYBACK_COMPLETE);
                }
            }
        }

        /** Ends the take: the song, what was sung of it and how. */
        String finishTake() {
            recording = false;
            ui = PLAYER;
            JSONObject take = Core.json(song.toString());
            return Core.put(take, "f", Math.round((progress - from) * duration * 1000), "g", videoWidth, "h", videoHeight,
                    "j", Core.put(new JSONObject(), "0", pitch, "1", tempo)).toString();
        }

        void settingsChanged() {
            settings = textScale == savedTextScale && tempo == savedTempo && pitch == savedPitch ? SETTINGS_SAVED : SETTINGS_CHANGED;
        }
    }

    private static Player p(long handle) {
        return Core.data(handle);
    }

    @Implementation
    protected static long ctor(KaraokePlayer self, Context context, long server, String authorization, float devicePixelRatio,
            int sampleRate, String skinID, String tracksID, int recordingDeviceID, int facing, int recordingWidth,
            int recordingHeight, int recordingOrientation, int fpsRange, int videoWidth, int videoHeight, int videoFPS,
            int videoBitrate, int orientationDegrees) {
        Player player = new Player(authorization, recordingDeviceID, videoWidth, videoHeight);
        long handle = Core.make("KaraokePlayer", self, player);
        Core.post(player::load);
        return handle;
    }

    @Implementation protected static long asAsyncPGLApplication(long h) { return h; }
    @Implementation protected static void setScreenRotation(long h, int rotation) {}
    @Implementation protected static void setContentPadding(long h, float left, float top, float right, float bottom) {}
    @Implementation protected static int getUIMode(long h) { return p(h).ui; }
    @Implementation protected static int getPlaybackState(long h) { return p(h).state; }
    @Implementation protected static float getPlaybackProgress(long h) { return p(h).progress; }
    @Implementation protected static void seek(long h, float progress) { p(h).progress = Core.clamp(progress, 0, 1); }
    @Implementation protected static float getPlaybackDurationSeconds(long h) { return p(h).duration; }
    @Implementation protected static int getAvailableAudioTracks(long h) { return p(h).tracks; }
    @Implementation protected static boolean isRecordingAvailable(long h) { return p(h).recordingAvailable; }
    @Implementation protected static boolean isTextScaleEnabled(long h) { return true; }
    @Implementation protected static boolean isTempoPitchEnabled(long h) { return true; }
    @Implementation protected static boolean isReplayRangeEnabled(long h) { return true; }
    @Implementation protected static float getMinTextScale(long h) { return MIN_TEXT_SCALE; }
    @Implementation protected static float getMaxTextScale(long h) { return MAX_TEXT_SCALE; }
    @Implementation protected static float getTempoPitchSweep(long h) { return TEMPO_PITCH_SWEEP; }
    @Implementation protected static int getUserSettingsState(long h) { return p(h).settings; }
    @Implementation protected static float getTextScale(long h) { return p(h).textScale; }
    @Implementation protected static float getTempo(long h) { return p(h).tempo; }
    @Implementation protected static float getPitch(long h) { return p(h).pitch; }
    @Implementation protected static int getAudioTrackType(long h) { return p(h).track; }
    @Implementation protected static float getPlayFromProgress(long h) { return p(h).from; }
    @Implementation protected static float getPlayToProgress(long h) { return p(h).to; }

    @Implementation
    protected static void setTextScale(long h, float textScale) {
        p(h).textScale = Core.clamp(textScale, MIN_TEXT_SCALE, MAX_TEXT_SCALE);
        p(h).settingsChanged();
    }

    @Implementation
    protected static void revertTextScale(long h) {
        p(h).textScale = p(h).savedTextScale;
        p(h).settingsChanged();
    }

    @Implementation
    protected static void setTempo(long h, float tempo) {
        p(h).tempo = Core.clamp(tempo, 1 - TEMPO_PITCH_SWEEP, 1 + TEMPO_PITCH_SWEEP);
        p(h).settingsChanged();
    }

    @Implementation
    protected static void setPitch(long h, float pitch) {
        p(h).pitch = Core.clamp(pitch, 1 - TEMPO_PITCH_SWEEP, 1 + TEMPO_PITCH_SWEEP);
        p(h).settingsChanged();
    }

    @Implementation
    protected static void setTempoPitch(long h, float tempo, float pitch) {
        setTempo(h, tempo);
        setPitch(h, pitch);
    }

    @Implementation
    protected static void revertTempoPitch(long h) {
        p(h).tempo = p(h).savedTempo;
        p(h).pitch = p(h).savedPitch;
        p(h).settingsChanged();
    }

    /** Saving hands the settings to the content server and reports SAVED later. */
    @Implementation
    protected static void saveUserSettings(long h) {
        Player player = p(h);
        player.settings = SETTINGS_SAVING;
        Core.post(() -> {
            player.savedTextScale = player.textScale;
            player.savedTempo = player.tempo;
            player.savedPitch = player.pitch;
            Net.notice("saveUserSettings", player.textScale, player.tempo, player.pitch);
            player.settingsChanged();
            player.event(USER_SETTINGS_STATE_CHANGED);
        });
    }

    @Implementation
    protected static void setAudioTrackType(long h, int type) {
        if ((p(h).tracks & (1 << type)) != 0) {
            p(h).track = type;
        }
    }

    @Implementation
    protected static void resumePlayback(long h) {
        Player player = p(h);
        if (player.state == COMPLETE) {
            player.progress = player.from;
        }
        player.state = PLAYING;
        player.start();
    }

    @Implementation
    protected static void pausePlayback(long h) {
        Player player = p(h);
        if (player.state == PLAYING) {
            player.state = PAUSED;
            player.stop();
        }
    }

    @Implementation protected static void beginRecording(long h) { p(h).play(0, 1, true); }
    @Implementation protected static void beginRangedPlayback(long h, float from, float to) { p(h).play(from, to, false); }
    @Implementation protected static void beginRangedRecording(long h, float from, float to) { p(h).play(from, to, true); }

    /** Stops; a take in progress is stored and its id returned, a too short take fails. */
    @Implementation
    protected static String stopPlaybackOrRecording(long h, long tempRecordings) {
        Player player = p(h);
        player.stop();
        player.state = STOPPED;
        if (!player.recording) {
            player.progress = player.from;
            return null;
        }
        boolean tooShort = (player.progress - player.from) * player.duration < MIN_TAKE_SECONDS;
        String take = player.finishTake();
        String id = tooShort ? null : ShadowUnmuxedRecordingsStorage.store(tempRecordings, take);
        // KaraokePlayer.RecordingFailureReason: 3 TOO_SHORT, 4 OUTPUT_FAILED
        return Core.put(new JSONObject(), id != null ? "0" : "1", id != null ? id : tooShort ? 3 : 4).toString();
    }

    @Implementation
    protected static String storeRecording(long h, long tempRecordings) {
        Player player = p(h);
        String take = player.take;
        player.take = null;
        return take != null ? ShadowUnmuxedRecordingsStorage.store(tempRecordings, take) : null;
    }
}
