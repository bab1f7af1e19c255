// Stands in for the missing native library "karaoke": the natives of GetBillingDetailsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetBillingDetailsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetBillingDetailsRequest.class, isInAndroidSdk = false)
public class ShadowGetBillingDetailsRequest {
    @Implementation protected static long ctor(GetBillingDetailsRequest p0, long p1) { return Core.ctor("GetBillingDetailsRequest", "ctor", p0); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
