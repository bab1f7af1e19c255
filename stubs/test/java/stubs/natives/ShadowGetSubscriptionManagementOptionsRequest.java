// Stands in for the missing native library "karaoke": the natives of GetSubscriptionManagementOptionsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSubscriptionManagementOptionsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSubscriptionManagementOptionsRequest.class, isInAndroidSdk = false)
public class ShadowGetSubscriptionManagementOptionsRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetSubscriptionManagementOptionsRequest p0, long p1) { return Core.ctor("GetSubscriptionManagementOptionsRequest", "ctor", p0); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
