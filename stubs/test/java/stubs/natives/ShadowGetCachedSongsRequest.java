// Stands in for the missing native library "karaoke": the natives of GetCachedSongsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetCachedSongsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetCachedSongsRequest.class, isInAndroidSdk = false)
public class ShadowGetCachedSongsRequest {
    @Implementation protected static long ctor(GetCachedSongsRequest p0, long p1, int p2, int p3) { return Core.ctor("GetCachedSongsRequest", "ctor", p0, p2, p3); }
    @Implementation protected static long ctorFilter(GetCachedSongsRequest p0, long p1, int p2, int p3, int p4) { return Core.ctor("GetCachedSongsRequest", "ctorFilter", p0, p2, p3, p4); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
