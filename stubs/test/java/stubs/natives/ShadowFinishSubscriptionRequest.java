// Stands in for the missing native library "karaoke": the natives of FinishSubscriptionRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FinishSubscriptionRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FinishSubscriptionRequest.class, isInAndroidSdk = false)
public class ShadowFinishSubscriptionRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
