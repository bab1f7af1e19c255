// Stands in for the missing native library "karaoke": the natives of GetCategoriesRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetCategoriesRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetCategoriesRequest.class, isInAndroidSdk = false)
public class ShadowGetCategoriesRequest {
    @Implementation protected static long ctor(GetCategoriesRequest p0, long p1, int p2) { return Core.ctor("GetCategoriesRequest", "ctor", p0, p2); }
}
