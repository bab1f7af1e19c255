// Stands in for the missing native library "karaoke": the natives of AddSongRequestRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AddSongRequestRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AddSongRequestRequest.class, isInAndroidSdk = false)
public class ShadowAddSongRequestRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AddSongRequestRequest p0, long p1, String p2, String p3) { return Core.ctor("AddSongRequestRequest", "ctor", p0, p2, p3); }
}
