// Stands in for the missing native library "karaoke": the natives of GetUserFavoriteFoldersRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetUserFavoriteFoldersRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetUserFavoriteFoldersRequest.class, isInAndroidSdk = false)
public class ShadowGetUserFavoriteFoldersRequest {
    @Implementation protected static long ctor(GetUserFavoriteFoldersRequest p0, long p1, int p2) { return Core.ctor("GetUserFavoriteFoldersRequest", "ctor", p0, p2); }
    @Implementation protected static long ctorSongNumbers(GetUserFavoriteFoldersRequest p0, long p1, String p2, int p3) { return Core.ctor("GetUserFavoriteFoldersRequest", "ctorSongNumbers", p0, p2, p3); }
    @Implementation protected static long ctorSongCodes(GetUserFavoriteFoldersRequest p0, long p1, String p2, int p3) { return Core.ctor("GetUserFavoriteFoldersRequest", "ctorSongCodes", p0, p2, p3); }
}
