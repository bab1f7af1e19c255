// Stands in for the missing native library "karaoke": the natives of AddFavoriteSongsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.FavoriteFolderOperationRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AddFavoriteSongsRequest.class, isInAndroidSdk = false)
public class ShadowAddFavoriteSongsRequest {
    @Implementation protected static long ctor(FavoriteFolderOperationRequest p0, long p1, String p2, String p3) { return Core.ctor("AddFavoriteSongsRequest", "ctor", p0, p2, p3); }
}
