// Stands in for the missing native library "karaoke": the natives of FavoriteFolderOperationRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.FavoriteFolderOperationRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FavoriteFolderOperationRequest.class, isInAndroidSdk = false)
public class ShadowFavoriteFolderOperationRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
