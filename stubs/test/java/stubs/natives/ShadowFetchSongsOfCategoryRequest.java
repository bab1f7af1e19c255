// Stands in for the missing native library "karaoke": the natives of FetchSongsOfCategoryRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FetchSongsOfCategoryRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FetchSongsOfCategoryRequest.class, isInAndroidSdk = false)
public class ShadowFetchSongsOfCategoryRequest {
    @Implementation protected static long ctor(FetchSongsOfCategoryRequest p0, long p1, String p2, String p3, int p4, int p5, int p6, boolean p7) { return Core.ctor("FetchSongsOfCategoryRequest", "ctor", p0, p2, p3, p4, p5, p6, p7); }
}
