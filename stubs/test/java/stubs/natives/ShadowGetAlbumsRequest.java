// Stands in for the missing native library "karaoke": the natives of GetAlbumsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetAlbumsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetAlbumsRequest.class, isInAndroidSdk = false)
public class ShadowGetAlbumsRequest {
    @Implementation protected static long asGetKaraokeListRequest(long p0) { return p0; }
}
