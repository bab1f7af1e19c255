// Stands in for the missing native library "karaoke": the natives of GetOfflineRecordingsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetOfflineRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetOfflineRecordingsRequest.class, isInAndroidSdk = false)
public class ShadowGetOfflineRecordingsRequest {
    @Implementation protected static long ctor(GetRecordingsRequest p0, long p1, int p2) { return Core.ctor("GetOfflineRecordingsRequest", "ctor", p0, p2); }
}
