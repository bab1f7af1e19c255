// Stands in for the missing native library "karaoke": MixingStudio.MixerController, which renders the mix into the app's video file.
package stubs.natives;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.velbevan.karaoke.mixingstudio.MixingStudio;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The mix takes a few clock ticks; then the video file holds the RecordingInfo of the new offline
 * recording plus the mix settings, and onMixingCompleted gets that RecordingInfo.
 */
@Implements(value = MixingStudio.MixerController.class, isInAndroidSdk = false)
public class ShadowMixerController {
    static final float STEP = 0.25f;

    static final class Mixer extends Core.Clock {
        final ShadowMixingStudio.Studio studio;
        final int profileId;
        final String videoFile, thumbnailFile;
        float progress;

        Mixer(ShadowMixingStudio.Studio studio, int profileId, String videoFile, String thumbnailFile) {
            this.studio = studio;
            this.profileId = profileId;
            this.videoFile = videoFile;
            this.thumbnailFile = thumbnailFile;
        }

        @Override
        void tick(float seconds) {
            progress = Math.min(1, progress + STEP);
            Core.call(obj, MixingStudio.MixerController.class, "onMixingProgress", float.class, progress);
            if (progress >= 1 && running) {
                stop();
                String recording = render();
                if (recording != null) {
                    Core.call(obj, MixingStudio.MixerController.class, "onMixingCompleted", String.class, recording);
                }
            }
        }

        /** Writes the video file and returns the new recording's RecordingInfo, or null without a take or on a write error. */
        String render() {
            JSONObject take = studio.take;
            if (take == null) {
                return null;
            }
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            date.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject settings = take.optJSONObject("j");
            JSONObject info = Core.put(new JSONObject(), "0", true, "1", 0,
                    "7", take.opt("7"), "8", take.opt("8"), "9", take.opt("9"), "a", date.format(new Date()),
                    "d", videoFile, "e", thumbnailFile, "f", take.optInt("f"), "g", take.optInt("g"), "h", take.optInt("h"),
                    "j", Core.put(new JSONObject(), "0", studio.vocalPitch, "1", settings != null ? settings.optDouble("1", 1) : 1, "2", profileId));
            String recording = info.toString();
            Core.put(info, "mix", Core.put(new JSONObject(), "music", studio.musicVolume, "vocal", studio.vocalVolume,
                    "spatializer", studio.spatializer));
            try {
                Files.write(new File(videoFile).toPath(), info.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                return null;
            }
            return recording;
        }
    }

    /** The call site passes the recording profile's id, audio rate and audio bitrate. */
    @Implementation
    protected static long ctor(MixingStudio.MixerController thiz, long studio, int profileId, int audioRate, int audioBitrate,
            String videoFilePath, String thumbnailFile) {
        Mixer mixer = new Mixer(Core.data(studio), profileId, videoFilePath, thumbnailFile);
        long handle = Core.make("MixerController", thiz, mixer);
        mixer.start();
        return handle;
    }

    @Implementation protected static long asNativeObject(long h) { return h; }
}
