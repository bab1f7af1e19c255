// Stands in for the missing native library "karaoke": the natives of GetCoverArtRequest (generated from their declarations).
package stubs.natives;

import android.graphics.Bitmap;
import com.velbevan.karaoke.app.content.requests.GetCoverArtRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetCoverArtRequest.class, isInAndroidSdk = false)
public class ShadowGetCoverArtRequest {
    @Implementation protected static long ctor(GetCoverArtRequest p0, long p1, String p2) { return Core.ctor("GetCoverArtRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
    @Implementation protected static boolean letterboxContent(long p0, Bitmap p1) { return Net.fill(p0, p1); }
    @Implementation protected static boolean pannscanContent(long p0, Bitmap p1) { return Net.fill(p0, p1); }
}
