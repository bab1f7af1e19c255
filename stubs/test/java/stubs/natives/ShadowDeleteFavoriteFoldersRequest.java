// Stands in for the missing native library "karaoke": the natives of DeleteFavoriteFoldersRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.DeleteFavoriteFoldersRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DeleteFavoriteFoldersRequest.class, isInAndroidSdk = false)
public class ShadowDeleteFavoriteFoldersRequest {
    @Implementation protected static long ctor(DeleteFavoriteFoldersRequest p0, long p1, String p2) { return Core.ctor("DeleteFavoriteFoldersRequest", "ctor", p0, p2); }
}
