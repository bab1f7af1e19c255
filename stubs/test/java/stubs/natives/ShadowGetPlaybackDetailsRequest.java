// Stands in for the missing native library "karaoke": the natives of GetPlaybackDetailsRequest (generated from their declarations).
package stubs.natives;

import android.graphics.Bitmap;
import com.velbevan.karaoke.app.content.requests.GetPlaybackDetailsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetPlaybackDetailsRequest.class, isInAndroidSdk = false)
public class ShadowGetPlaybackDetailsRequest {
    @Implementation protected static long ctorCode(GetPlaybackDetailsRequest p0, long p1, String p2) { return Core.ctor("GetPlaybackDetailsRequest", "ctorCode", p0, p2); }
    @Implementation protected static long ctorNumber(GetPlaybackDetailsRequest p0, long p1, String p2) { return Core.ctor("GetPlaybackDetailsRequest", "ctorNumber", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
    @Implementation protected static void decodeButtonImageAt(long p0, int p1, Bitmap p2) { Net.fillButton(p0, p1, p2); }
}
