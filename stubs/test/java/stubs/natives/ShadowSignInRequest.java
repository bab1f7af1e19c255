// Stands in for the missing native library "karaoke": the natives of SignInRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SignInRequest.class, isInAndroidSdk = false)
public class ShadowSignInRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1, String p2, String p3, boolean p4) { return Core.ctor("SignInRequest", "ctor", p0, p2, p3, p4); }
    @Implementation protected static long ctorAccountless(AppContentServerRequest p0, long p1) { return Core.ctor("SignInRequest", "ctorAccountless", p0); }
    @Implementation protected static long ctorExternal(AppContentServerRequest p0, long p1, String p2, String p3, String p4) { return Core.ctor("SignInRequest", "ctorExternal", p0, p2, p3, p4); }
}
