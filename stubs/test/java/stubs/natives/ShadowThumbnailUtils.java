// Stands in for the missing native library "karaoke": reads a frame of the video files its mixer writes (ThumbnailUtils cannot decode them).
package stubs.natives;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ThumbnailUtils.class)
public class ShadowThumbnailUtils {
    /** A frame of the video's size, or null when the file is not a video the stand-in wrote. */
    @Implementation
    protected static Bitmap createVideoThumbnail(String filePath, int kind) {
        JSONObject video = Core.json(ShadowUnmuxedRecordingsStorage.read(filePath));
        int width = video != null ? video.optInt("g") : 0;
        int height = video != null ? video.optInt("h") : 0;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Core.fill(frame, filePath);
        return frame;
    }
}
