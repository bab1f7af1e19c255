// Stands in for the missing native library "karaoke": the natives of AuthorizeRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AuthorizeRequest;
import com.velbevan.karaoke.app.content.requests.ChangeAuthorizationStateRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AuthorizeRequest.class, isInAndroidSdk = false)
public class ShadowAuthorizeRequest {
    @Implementation protected static long ctor(ChangeAuthorizationStateRequest p0, long p1) { return Core.ctor("AuthorizeRequest", "ctor", p0); }
}
