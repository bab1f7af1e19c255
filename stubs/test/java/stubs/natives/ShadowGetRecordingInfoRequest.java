// Stands in for the missing native library "karaoke": the natives of GetRecordingInfoRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetRecordingInfoRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetRecordingInfoRequest.class, isInAndroidSdk = false)
public class ShadowGetRecordingInfoRequest {
    @Implementation protected static long ctorOffline(GetRecordingInfoRequest p0, long p1, String p2, boolean p3) { return Core.ctor("GetRecordingInfoRequest", "ctorOffline", p0, p2, p3); }
    @Implementation protected static long ctorOnline(GetRecordingInfoRequest p0, long p1, String p2, boolean p3) { return Core.ctor("GetRecordingInfoRequest", "ctorOnline", p0, p2, p3); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
