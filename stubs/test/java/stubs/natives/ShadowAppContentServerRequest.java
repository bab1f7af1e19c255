// Stands in for the missing native library "karaoke": the natives of AppContentServerRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AppContentServerRequest.class, isInAndroidSdk = false)
public class ShadowAppContentServerRequest {
    @Implementation protected static long asNativeLoader(long p0) { return p0; }
    @Implementation protected static String getContentErrorDetails(long p0) { return Net.errorDetails(p0); }
}
