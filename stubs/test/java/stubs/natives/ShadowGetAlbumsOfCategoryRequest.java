// Stands in for the missing native library "karaoke": the natives of GetAlbumsOfCategoryRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetAlbumsOfCategoryRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetAlbumsOfCategoryRequest.class, isInAndroidSdk = false)
public class ShadowGetAlbumsOfCategoryRequest {
    @Implementation protected static long ctor(GetAlbumsOfCategoryRequest p0, long p1, String p2, int p3) { return Core.ctor("GetAlbumsOfCategoryRequest", "ctor", p0, p2, p3); }
}
