// Stands in for the missing native library "karaoke": the natives of GetFavoriteSongsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetFavoriteSongsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetFavoriteSongsRequest.class, isInAndroidSdk = false)
public class ShadowGetFavoriteSongsRequest {
    @Implementation protected static long ctor(GetFavoriteSongsRequest p0, long p1, String p2, int p3) { return Core.ctor("GetFavoriteSongsRequest", "ctor", p0, p2, p3); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
