// Stands in for the missing native library "karaoke": the natives of GetSongsOfCategoryRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSongsOfCategoryRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSongsOfCategoryRequest.class, isInAndroidSdk = false)
public class ShadowGetSongsOfCategoryRequest {
    @Implementation protected static long ctor(GetSongsOfCategoryRequest p0, long p1, String p2, int p3) { return Core.ctor("GetSongsOfCategoryRequest", "ctor", p0, p2, p3); }
}
