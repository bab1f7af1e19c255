// Stands in for the missing native library "karaoke": MixingStudio, a take from the temp recordings store and the mix settings made for it.
package stubs.natives;

import android.content.Context;

import com.velbevan.karaoke.mixingstudio.MixingStudio;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MixingStudio.class, isInAndroidSdk = false)
public class ShadowMixingStudio {
    /** The take (null when its file cannot be read) and what the editor set; the mixer renders these. */
    static final class Studio {
        final JSONObject take;
        float musicVolume = 1, vocalVolume = 1, vocalPitch = 1;
        JSONObject spatializer = new JSONObject();

        Studio(String takeId) {
            take = Core.json(ShadowUnmuxedRecordingsStorage.read(takeId));
        }

        float seconds() {
            return take != null ? take.optInt("f") / 1000f : 0;
        }
    }

    @Implementation
    protected static long ctor(Context context, long recordings, String filename, int globalFrameRate) {
        return Core.make("MixingStudio", null, new Studio(filename));
    }

    @Implementation protected static long asNativeObject(long h) { return h; }
}
