// Stands in for the missing native library "karaoke": the natives of GetUserSettingsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetUserSettingsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetUserSettingsRequest.class, isInAndroidSdk = false)
public class ShadowGetUserSettingsRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetUserSettingsRequest p0, long p1) { return Core.ctor("GetUserSettingsRequest", "ctor", p0); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
