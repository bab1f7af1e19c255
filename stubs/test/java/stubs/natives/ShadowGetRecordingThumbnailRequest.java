// Stands in for the missing native library "karaoke": the natives of GetRecordingThumbnailRequest (generated from their declarations).
package stubs.natives;

import android.graphics.Bitmap;
import com.velbevan.karaoke.app.content.requests.GetRecordingThumbnailRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetRecordingThumbnailRequest.class, isInAndroidSdk = false)
public class ShadowGetRecordingThumbnailRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctorOffline(GetRecordingThumbnailRequest p0, long p1, String p2) { return Core.ctor("GetRecordingThumbnailRequest", "ctorOffline", p0, p2); }
    @Implementation protected static long ctorOnline(GetRecordingThumbnailRequest p0, long p1, String p2, String p3) { return Core.ctor("GetRecordingThumbnailRequest", "ctorOnline", p0, p2, p3); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
    @Implementation protected static boolean letterboxContent(long p0, Bitmap p1) { return Net.fill(p0, p1); }
    @Implementation protected static boolean pannscanContent(long p0, Bitmap p1) { return Net.fill(p0, p1); }
}
