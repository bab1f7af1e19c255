// Stands in for the missing native library "karaoke": the natives of UpdateUserPasswordRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.UpdateUserPasswordRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UpdateUserPasswordRequest.class, isInAndroidSdk = false)
public class ShadowUpdateUserPasswordRequest {
    @Implementation protected static long ctor(UpdateUserPasswordRequest p0, long p1, String p2, String p3) { return Core.ctor("UpdateUserPasswordRequest", "ctor", p0, p2, p3); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
