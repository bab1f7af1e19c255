// Stands in for the missing native library "karaoke": the natives of VerifyPaypalPaymentRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FinishSubscriptionRequest;
import com.velbevan.karaoke.app.content.requests.VerifyPaypalPaymentRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = VerifyPaypalPaymentRequest.class, isInAndroidSdk = false)
public class ShadowVerifyPaypalPaymentRequest {
    @Implementation protected static long ctor(FinishSubscriptionRequest p0, long p1, String p2) { return Core.ctor("VerifyPaypalPaymentRequest", "ctor", p0, p2); }
}
