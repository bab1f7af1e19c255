// Stands in for the missing native library "karaoke": the natives of FavoriteSongsOperationRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FavoriteSongsOperationRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FavoriteSongsOperationRequest.class, isInAndroidSdk = false)
public class ShadowFavoriteSongsOperationRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
