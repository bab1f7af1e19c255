// Stands in for the missing native library "karaoke": the natives of BeginSubscriptionRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.BeginSubscriptionRequest;
import com.velbevan.karaoke.app.content.requests.ChangeAuthorizationStateRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BeginSubscriptionRequest.class, isInAndroidSdk = false)
public class ShadowBeginSubscriptionRequest {
    @Implementation protected static long ctor(ChangeAuthorizationStateRequest p0, long p1) { return Core.ctor("BeginSubscriptionRequest", "ctor", p0); }
}
