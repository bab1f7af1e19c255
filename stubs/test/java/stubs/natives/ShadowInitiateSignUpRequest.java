// Stands in for the missing native library "karaoke": the natives of InitiateSignUpRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.InitiateSignUpRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = InitiateSignUpRequest.class, isInAndroidSdk = false)
public class ShadowInitiateSignUpRequest {
    @Implementation protected static long ctor(InitiateSignUpRequest p0, long p1, String p2, String p3, String p4, String p5) { return Core.ctor("InitiateSignUpRequest", "ctor", p0, p2, p3, p4, p5); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
