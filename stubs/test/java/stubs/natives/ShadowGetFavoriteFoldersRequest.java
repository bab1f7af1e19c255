// Stands in for the missing native library "karaoke": the natives of GetFavoriteFoldersRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetFavoriteFoldersRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetFavoriteFoldersRequest.class, isInAndroidSdk = false)
public class ShadowGetFavoriteFoldersRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
