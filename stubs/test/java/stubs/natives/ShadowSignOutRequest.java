// Stands in for the missing native library "karaoke": the natives of SignOutRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SignOutRequest.class, isInAndroidSdk = false)
public class ShadowSignOutRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1) { return Core.ctor("SignOutRequest", "ctor", p0); }
}
