// Stands in for the missing native library "karaoke": the natives of GetPublicRecordingsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetPublicRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetPublicRecordingsRequest.class, isInAndroidSdk = false)
public class ShadowGetPublicRecordingsRequest {
    @Implementation protected static long ctor(GetRecordingsRequest p0, long p1, int p2, int p3) { return Core.ctor("GetPublicRecordingsRequest", "ctor", p0, p2, p3); }
}
