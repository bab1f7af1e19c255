// Stands in for the missing native library "karaoke": the natives of GetUserAccountInfoRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetUserAccountInfoRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetUserAccountInfoRequest.class, isInAndroidSdk = false)
public class ShadowGetUserAccountInfoRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetUserAccountInfoRequest p0, long p1) { return Core.ctor("GetUserAccountInfoRequest", "ctor", p0); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
