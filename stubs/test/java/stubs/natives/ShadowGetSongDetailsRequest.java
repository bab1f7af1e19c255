// Stands in for the missing native library "karaoke": the natives of GetSongDetailsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSongDetailsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSongDetailsRequest.class, isInAndroidSdk = false)
public class ShadowGetSongDetailsRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetSongDetailsRequest p0, long p1, String p2) { return Core.ctor("GetSongDetailsRequest", "ctor", p0, p2); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
