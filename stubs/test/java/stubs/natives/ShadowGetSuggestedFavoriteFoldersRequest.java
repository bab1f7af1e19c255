// Stands in for the missing native library "karaoke": the natives of GetSuggestedFavoriteFoldersRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSuggestedFavoriteFoldersRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSuggestedFavoriteFoldersRequest.class, isInAndroidSdk = false)
public class ShadowGetSuggestedFavoriteFoldersRequest {
    @Implementation protected static long ctor(GetSuggestedFavoriteFoldersRequest p0, long p1, int p2) { return Core.ctor("GetSuggestedFavoriteFoldersRequest", "ctor", p0, p2); }
}
