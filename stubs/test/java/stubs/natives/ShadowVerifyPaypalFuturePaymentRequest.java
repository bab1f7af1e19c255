// Stands in for the missing native library "karaoke": the natives of VerifyPaypalFuturePaymentRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FinishSubscriptionRequest;
import com.velbevan.karaoke.app.content.requests.VerifyPaypalFuturePaymentRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = VerifyPaypalFuturePaymentRequest.class, isInAndroidSdk = false)
public class ShadowVerifyPaypalFuturePaymentRequest {
    @Implementation protected static long ctor(FinishSubscriptionRequest p0, long p1, String p2, String p3) { return Core.ctor("VerifyPaypalFuturePaymentRequest", "ctor", p0, p2, p3); }
}
