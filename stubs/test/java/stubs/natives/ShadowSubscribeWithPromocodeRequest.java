// Stands in for the missing native library "karaoke": the natives of SubscribeWithPromocodeRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FinishSubscriptionRequest;
import com.velbevan.karaoke.app.content.requests.SubscribeWithPromocodeRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SubscribeWithPromocodeRequest.class, isInAndroidSdk = false)
public class ShadowSubscribeWithPromocodeRequest {
    @Implementation protected static long ctor(FinishSubscriptionRequest p0, long p1, String p2) { return Core.ctor("SubscribeWithPromocodeRequest", "ctor", p0, p2); }
}
