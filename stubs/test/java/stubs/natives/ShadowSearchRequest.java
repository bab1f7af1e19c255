// Stands in for the missing native library "karaoke": the natives of SearchRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.SearchRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SearchRequest.class, isInAndroidSdk = false)
public class ShadowSearchRequest {
    @Implementation protected static long ctor(SearchRequest p0, long p1, int p2, String p3, int p4) { return Core.ctor("SearchRequest", "ctor", p0, p2, p3, p4); }
    @Implementation protected static long asGetKaraokeListRequest(long p0) { return p0; }
}
