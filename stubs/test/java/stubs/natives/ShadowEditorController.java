// Stands in for the missing native library "karaoke": MixingStudio.EditorController, the preview of a take on a main-looper clock.
package stubs.natives;

import com.velbevan.karaoke.mixingstudio.MixingStudio;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MixingStudio.EditorController.class, isInAndroidSdk = false)
public class ShadowEditorController {
    static final int STOPPED = 0, PAUSED = 1, PLAYING = 2;

    static final class Editor extends Core.Clock {
        final ShadowMixingStudio.Studio studio;
        int state = STOPPED;
        float progress;

        Editor(ShadowMixingStudio.Studio studio) {
            this.studio = studio;
        }

        @Override
        void tick(float seconds) {
            float duration = studio.seconds();
            progress = duration > 0 ? Math.min(1, progress + seconds / duration) : 1;
            if (progress < 1) {
                Core.call(obj, MixingStudio.EditorController.class, "onPlaybackProgress", float.class, progress);
            } else {
                stop();
                state = STOPPED;
                progress = 0;
                Core.call(obj, MixingStudio.EditorController.class, "onPlaybackCompleted", null, null);
            }
        }
    }

    private static Editor e(long handle) {
        return Core.data(handle);
    }

    @Implementation
    protected static long ctor(MixingStudio.EditorController thiz, long studio) {
        return Core.make("EditorController", thiz, new Editor(Core.data(studio)));
    }

    @Implementation protected static long asNativeObject(long h) { return h; }
    @Implementation protected static int getPlaybackState(long h) { return e(h).state; }
    @Implementation protected static float getPlaybackProgress(long h) { return e(h).progress; }
    @Implementation protected static void seek(long h, float position) { e(h).progress = Core.clamp(position, 0, 1); }
    @Implementation protected static void setMusicVolume(long h, float value) { e(h).studio.musicVolume = value; }
    @Implementation protected static void setVocalVolume(long h, float value) { e(h).studio.vocalVolume = value; }
    @Implementation protected static void setVocalPitch(long h, float value) { e(h).studio.vocalPitch = value; }

    @Implementation
    protected static void resumePlayback(long h) {
        e(h).state = PLAYING;
        e(h).start();
    }

    @Implementation
    protected static void pausePlayback(long h) {
        if (e(h).state == PLAYING) {
            e(h).state = PAUSED;
            e(h).stop();
        }
    }

    /** MixingPresetsData's spatializer shape: "0" type (1 echo, 2 reverb), "1" dry, "2" wet, "3" dampen Hz, "4" delay, "5" predelay, "6" decay. */
    @Implementation
    protected static void setVocalSpatializerEcho(long h, float delaySeconds, float decaySeconds, int dampenFrequency, float dry, float wet) {
        e(h).studio.spatializer = Core.put(new org.json.JSONObject(), "0", 1, "1", dry, "2", wet, "3", dampenFrequency, "4", delaySeconds, "6", decaySeconds);
    }

    @Implementation
    protected static void setVocalSpatializerReverb(long h, float predelaySeconds, float decaySeconds, int dampenFrequency, float dry, float wet) {
        e(h).studio.spatializer = Core.put(new org.json.JSONObject(), "0", 2, "1", dry, "2", wet, "3", dampenFrequency, "5", predelaySeconds, "6", decaySeconds);
    }

    @Implementation protected static void setVocalSpatializerNone(long h) { e(h).studio.spatializer = new org.json.JSONObject(); }
}
