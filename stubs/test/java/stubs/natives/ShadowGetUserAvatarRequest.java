// Stands in for the missing native library "karaoke": the natives of GetUserAvatarRequest (generated from their declarations).
package stubs.natives;

import android.graphics.Bitmap;
import com.velbevan.karaoke.app.content.requests.GetUserAvatarRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetUserAvatarRequest.class, isInAndroidSdk = false)
public class ShadowGetUserAvatarRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(GetUserAvatarRequest p0, long p1) { return Core.ctor("GetUserAvatarRequest", "ctor", p0); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
    @Implementation protected static boolean decodeContent(long p0, Bitmap p1) { return Net.fillContent(p0, p1); }
}
