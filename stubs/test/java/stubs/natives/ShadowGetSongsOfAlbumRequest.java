// Stands in for the missing native library "karaoke": the natives of GetSongsOfAlbumRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSongsOfAlbumRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSongsOfAlbumRequest.class, isInAndroidSdk = false)
public class ShadowGetSongsOfAlbumRequest {
    @Implementation protected static long ctor(GetSongsOfAlbumRequest p0, long p1, String p2, int p3) { return Core.ctor("GetSongsOfAlbumRequest", "ctor", p0, p2, p3); }
}
