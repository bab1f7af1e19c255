// Stands in for the missing native library "karaoke": the natives of ChangeAuthorizationStateRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.ChangeAuthorizationStateRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ChangeAuthorizationStateRequest.class, isInAndroidSdk = false)
public class ShadowChangeAuthorizationStateRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
