// Stands in for the missing native library "karaoke": the natives of FetchAlbumsOfCategoryRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FetchAlbumsOfCategoryRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FetchAlbumsOfCategoryRequest.class, isInAndroidSdk = false)
public class ShadowFetchAlbumsOfCategoryRequest {
    @Implementation protected static long ctor(FetchAlbumsOfCategoryRequest p0, long p1, String p2, String p3, int p4, int p5, int p6, boolean p7) { return Core.ctor("FetchAlbumsOfCategoryRequest", "ctor", p0, p2, p3, p4, p5, p6, p7); }
}
