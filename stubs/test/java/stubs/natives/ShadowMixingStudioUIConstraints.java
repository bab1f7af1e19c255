// Stands in for the missing native library "karaoke": MixingStudioUIConstraints, linear slider mappings (each raw one inverts its normalized one).
package stubs.natives;

import com.velbevan.karaoke.mixingstudio.MixingStudioUIConstraints;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MixingStudioUIConstraints.class, isInAndroidSdk = false)
public class ShadowMixingStudioUIConstraints {
    static final float MAX_GAIN = 2, MIN_PITCH = 0.5f, MAX_PITCH = 1.5f, MAX_DAMPEN_HZ = 20000;
    static final float MAX_ECHO_DELAY = 1, MAX_ECHO_DECAY = 4, MAX_REVERB_PREDELAY = 0.2f, MAX_REVERB_DECAY = 8;

    private static float norm(float raw, float min, float max) { return (raw - min) / (max - min); }
    private static float raw(float normalized, float min, float max) { return min + normalized * (max - min); }
    /** The wet share of the mix: dry = 1 - n, wet = n. */
    private static float dryWet(float dry, float wet) { return dry + wet > 0 ? wet / (dry + wet) : 0.5f; }

    @Implementation protected static float calculateNormalizedMusicVolume(float v) { return norm(v, 0, MAX_GAIN); }
    @Implementation protected static float calculateNormalizedVocalVolume(float v) { return norm(v, 0, MAX_GAIN); }
    @Implementation protected static float calculateNormalizedVocalPitch(float v) { return norm(v, MIN_PITCH, MAX_PITCH); }
    @Implementation protected static float calculateRawVocalPitch(float n) { return raw(n, MIN_PITCH, MAX_PITCH); }
    @Implementation protected static float calculateNormalizedEchoDelayFromSeconds(float s) { return norm(s, 0, MAX_ECHO_DELAY); }
    @Implementation protected static float calculateRawEchoDelaySeconds(float n) { return raw(n, 0, MAX_ECHO_DELAY); }
    @Implementation protected static float calculateNormalizedEchoDecayFromSeconds(float s) { return norm(s, 0, MAX_ECHO_DECAY); }
    @Implementation protected static float calculateRawEchoDecaySeconds(float n) { return raw(n, 0, MAX_ECHO_DECAY); }
    @Implementation protected static float calculateNormalizedEchoDampenFrequency(int hz) { return norm(hz, 0, MAX_DAMPEN_HZ); }
    @Implementation protected static int calculateRawEchoDampenFrequency(float n) { return Math.round(raw(n, 0, MAX_DAMPEN_HZ)); }
    @Implementation protected static float calculateNormalizedEchoDryWet(float dry, float wet) { return dryWet(dry, wet); }
    @Implementation protected static float calculateRawEchoDry(float n) { return 1 - n; }
    @Implementation protected static float calculateRawEchoWet(float n) { return n; }
    @Implementation protected static float calculateNormalizedReverbPredelayFromSeconds(float s) { return norm(s, 0, MAX_REVERB_PREDELAY); }
    @Implementation protected static float calculateRawReverbPredelaySeconds(float n) { return raw(n, 0, MAX_REVERB_PREDELAY); }
    @Implementation protected static float calculateNormalizedReverbDecayFromSeconds(float s) { return norm(s, 0, MAX_REVERB_DECAY); }
    @Implementation protected static float calculateRawReverbDecaySeconds(float n) { return raw(n, 0, MAX_REVERB_DECAY); }
    @Implementation protected static float calculateNormalizedReverbDampenFrequency(int hz) { return norm(hz, 0, MAX_DAMPEN_HZ); }
    @Implementation protected static int calculateRawReverbDampenFrequency(float n) { return Math.round(raw(n, 0, MAX_DAMPEN_HZ)); }
    @Implementation protected static float calculateNormalizedReverbDryWet(float dry, float wet) { return dryWet(dry, wet); }
    @Implementation protected static float calculateRawReverbDry(float n) { return 1 - n; }
    @Implementation protected static float calculateRawReverbWet(float n) { return n; }
}
