// Stands in for the missing native library "karaoke": the natives of FetchCategoriesRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FetchCategoriesRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FetchCategoriesRequest.class, isInAndroidSdk = false)
public class ShadowFetchCategoriesRequest {
    @Implementation protected static long ctor(FetchCategoriesRequest p0, long p1, boolean p2, String p3, int p4, int p5, int p6, boolean p7) { return Core.ctor("FetchCategoriesRequest", "ctor", p0, p2, p3, p4, p5, p6, p7); }
}
