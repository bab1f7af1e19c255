// Stands in for the missing native library "karaoke": the natives of ReauthorizeRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.ReauthorizeRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ReauthorizeRequest.class, isInAndroidSdk = false)
public class ShadowReauthorizeRequest {
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1) { return Core.ctor("ReauthorizeRequest", "ctor", p0); }
}
