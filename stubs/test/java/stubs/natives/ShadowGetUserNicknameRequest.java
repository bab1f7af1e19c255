// Stands in for the missing native library "karaoke": the natives of GetUserNicknameRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetUserNicknameRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetUserNicknameRequest.class, isInAndroidSdk = false)
public class ShadowGetUserNicknameRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetUserNicknameRequest p0, long p1) { return Core.ctor("GetUserNicknameRequest", "ctor", p0); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
