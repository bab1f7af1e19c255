// Stands in for the missing native library "karaoke": the natives of ValidateSessionRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.ValidateSessionRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ValidateSessionRequest.class, isInAndroidSdk = false)
public class ShadowValidateSessionRequest {
    @Implementation protected static long ctor(ValidateSessionRequest p0, long p1) { return Core.ctor("ValidateSessionRequest", "ctor", p0); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
