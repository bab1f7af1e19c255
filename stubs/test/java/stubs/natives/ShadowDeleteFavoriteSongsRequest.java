// Stands in for the missing native library "karaoke": the natives of DeleteFavoriteSongsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.DeleteFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.FavoriteFolderOperationRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DeleteFavoriteSongsRequest.class, isInAndroidSdk = false)
public class ShadowDeleteFavoriteSongsRequest {
    @Implementation protected static long ctor(FavoriteFolderOperationRequest p0, long p1, String p2, String p3) { return Core.ctor("DeleteFavoriteSongsRequest", "ctor", p0, p2, p3); }
}
