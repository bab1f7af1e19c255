// Stands in for the missing native library "karaoke": the natives of MoveFavoriteSongsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FavoriteFolderOperationRequest;
import com.velbevan.karaoke.app.content.requests.MoveFavoriteSongsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MoveFavoriteSongsRequest.class, isInAndroidSdk = false)
public class ShadowMoveFavoriteSongsRequest {
    @Implementation protected static long ctor(FavoriteFolderOperationRequest p0, long p1, String p2, String p3, String p4) { return Core.ctor("MoveFavoriteSongsRequest", "ctor", p0, p2, p3, p4); }
}
