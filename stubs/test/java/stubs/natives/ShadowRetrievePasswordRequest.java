// Stands in for the missing native library "karaoke": the natives of RetrievePasswordRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.RetrievePasswordRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RetrievePasswordRequest.class, isInAndroidSdk = false)
public class ShadowRetrievePasswordRequest {
    @Implementation protected static long ctor(RetrievePasswordRequest p0, long p1, String p2) { return Core.ctor("RetrievePasswordRequest", "ctor", p0, p2); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
