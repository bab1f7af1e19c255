// Stands in for the missing native library "karaoke": the natives of AuthorizePlaybackRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AuthorizePlaybackRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AuthorizePlaybackRequest.class, isInAndroidSdk = false)
public class ShadowAuthorizePlaybackRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AuthorizePlaybackRequest p0, long p1, String p2, String p3, String p4, int p5, boolean p6) { return Core.ctor("AuthorizePlaybackRequest", "ctor", p0, p2, p3, p4, p5, p6); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
