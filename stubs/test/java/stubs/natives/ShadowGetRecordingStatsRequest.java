// Stands in for the missing native library "karaoke": the natives of GetRecordingStatsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetRecordingStatsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetRecordingStatsRequest.class, isInAndroidSdk = false)
public class ShadowGetRecordingStatsRequest {
    @Implementation protected static long ctor(GetRecordingStatsRequest p0, long p1, boolean p2) { return Core.ctor("GetRecordingStatsRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
