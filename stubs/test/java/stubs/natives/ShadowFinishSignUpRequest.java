// Stands in for the missing native library "karaoke": the natives of FinishSignUpRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.FinishSignUpRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FinishSignUpRequest.class, isInAndroidSdk = false)
public class ShadowFinishSignUpRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1, String p2, String p3, String p4, String p5, String p6, String p7) { return Core.ctor("FinishSignUpRequest", "ctor", p0, p2, p3, p4, p5, p6, p7); }
}
