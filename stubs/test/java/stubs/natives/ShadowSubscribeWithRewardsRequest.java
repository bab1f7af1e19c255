// Stands in for the missing native library "karaoke": the natives of SubscribeWithRewardsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FinishSubscriptionRequest;
import com.velbevan.karaoke.app.content.requests.SubscribeWithRewardsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SubscribeWithRewardsRequest.class, isInAndroidSdk = false)
public class ShadowSubscribeWithRewardsRequest {
    @Implementation protected static long ctor(FinishSubscriptionRequest p0, long p1, String p2) { return Core.ctor("SubscribeWithRewardsRequest", "ctor", p0, p2); }
}
