// Stands in for the missing native library "karaoke": the natives of UpdateUserSettingsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.UpdateUserSettingsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UpdateUserSettingsRequest.class, isInAndroidSdk = false)
public class ShadowUpdateUserSettingsRequest {
    @Implementation protected static long ctor(UpdateUserSettingsRequest p0, long p1, String p2) { return Core.ctor("UpdateUserSettingsRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
