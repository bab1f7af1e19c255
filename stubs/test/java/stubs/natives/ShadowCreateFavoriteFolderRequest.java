// Stands in for the missing native library "karaoke": the natives of CreateFavoriteFolderRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.CreateFavoriteFolderRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CreateFavoriteFolderRequest.class, isInAndroidSdk = false)
public class ShadowCreateFavoriteFolderRequest {
    @Implementation protected static long ctor(CreateFavoriteFolderRequest p0, long p1, String p2) { return Core.ctor("CreateFavoriteFolderRequest", "ctor", p0, p2); }
}
