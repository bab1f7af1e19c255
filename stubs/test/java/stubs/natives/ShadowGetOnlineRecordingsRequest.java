// Stands in for the missing native library "karaoke": the natives of GetOnlineRecordingsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetOnlineRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetOnlineRecordingsRequest.class, isInAndroidSdk = false)
public class ShadowGetOnlineRecordingsRequest {
    @Implementation protected static long ctor(GetRecordingsRequest p0, long p1, int p2, int p3) { return Core.ctor("GetOnlineRecordingsRequest", "ctor", p0, p2, p3); }
}
