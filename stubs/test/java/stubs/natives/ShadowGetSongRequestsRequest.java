// Stands in for the missing native library "karaoke": the natives of GetSongRequestsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSongRequestsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSongRequestsRequest.class, isInAndroidSdk = false)
public class ShadowGetSongRequestsRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetSongRequestsRequest p0, long p1, int p2) { return Core.ctor("GetSongRequestsRequest", "ctor", p0, p2); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
