// Stands in for the missing native library "karaoke": the natives of GetSubscriptionOptionsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSubscriptionOptionsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSubscriptionOptionsRequest.class, isInAndroidSdk = false)
public class ShadowGetSubscriptionOptionsRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetSubscriptionOptionsRequest p0, long p1, String p2) { return Core.ctor("GetSubscriptionOptionsRequest", "ctor", p0, p2); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
