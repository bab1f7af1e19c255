// Stands in for the missing native library "karaoke": the natives of UpdateUserAvatarRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.UpdateUserAvatarRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UpdateUserAvatarRequest.class, isInAndroidSdk = false)
public class ShadowUpdateUserAvatarRequest {
    @Implementation protected static long ctor(UpdateUserAvatarRequest p0, long p1, byte[] p2) { return Core.ctor("UpdateUserAvatarRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
