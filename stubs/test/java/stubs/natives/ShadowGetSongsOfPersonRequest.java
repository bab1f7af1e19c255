// Stands in for the missing native library "karaoke": the natives of GetSongsOfPersonRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSongsOfPersonRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSongsOfPersonRequest.class, isInAndroidSdk = false)
public class ShadowGetSongsOfPersonRequest {
    @Implementation protected static long ctor(GetSongsOfPersonRequest p0, long p1, int p2, String p3, int p4) { return Core.ctor("GetSongsOfPersonRequest", "ctor", p0, p2, p3, p4); }
}
