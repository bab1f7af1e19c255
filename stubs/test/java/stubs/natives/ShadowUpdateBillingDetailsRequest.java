// Stands in for the missing native library "karaoke": the natives of UpdateBillingDetailsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.UpdateBillingDetailsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UpdateBillingDetailsRequest.class, isInAndroidSdk = false)
public class ShadowUpdateBillingDetailsRequest {
    @Implementation protected static long ctor(UpdateBillingDetailsRequest p0, long p1, String p2) { return Core.ctor("UpdateBillingDetailsRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
