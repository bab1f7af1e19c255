// Stands in for the missing native library "karaoke": the natives of UpdateUserNicknameRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.UpdateUserNicknameRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UpdateUserNicknameRequest.class, isInAndroidSdk = false)
public class ShadowUpdateUserNicknameRequest {
    @Implementation protected static long ctor(UpdateUserNicknameRequest p0, long p1, String p2) { return Core.ctor("UpdateUserNicknameRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
