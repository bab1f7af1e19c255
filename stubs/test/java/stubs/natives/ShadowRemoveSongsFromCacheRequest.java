// Stands in for the missing native library "karaoke": the natives of RemoveSongsFromCacheRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.RemoveSongsFromCacheRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RemoveSongsFromCacheRequest.class, isInAndroidSdk = false)
public class ShadowRemoveSongsFromCacheRequest {
    @Implementation protected static long ctor(RemoveSongsFromCacheRequest p0, long p1, String p2) { return Core.ctor("RemoveSongsFromCacheRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
