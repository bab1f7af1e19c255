// Stands in for the missing native library "karaoke": the natives of AddSongToCacheRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AddSongToCacheRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AddSongToCacheRequest.class, isInAndroidSdk = false)
public class ShadowAddSongToCacheRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AddSongToCacheRequest p0, long p1, String p2) { return Core.ctor("AddSongToCacheRequest", "ctor", p0, p2); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
