// Stands in for the missing native library "karaoke": the natives of GetSongsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetSongsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetSongsRequest.class, isInAndroidSdk = false)
public class ShadowGetSongsRequest {
    @Implementation protected static long asGetKaraokeListRequest(long p0) { return p0; }
}
