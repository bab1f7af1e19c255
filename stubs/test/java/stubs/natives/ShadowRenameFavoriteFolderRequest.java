// Stands in for the missing native library "karaoke": the natives of RenameFavoriteFolderRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.RenameFavoriteFolderRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RenameFavoriteFolderRequest.class, isInAndroidSdk = false)
public class ShadowRenameFavoriteFolderRequest {
    @Implementation protected static long ctor(RenameFavoriteFolderRequest p0, long p1, String p2, String p3) { return Core.ctor("RenameFavoriteFolderRequest", "ctor", p0, p2, p3); }
}
