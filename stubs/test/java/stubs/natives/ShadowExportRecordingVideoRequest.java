// Stands in for the missing native library "karaoke": the natives of ExportRecordingVideoRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.ExportRecordingVideoRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ExportRecordingVideoRequest.class, isInAndroidSdk = false)
public class ShadowExportRecordingVideoRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor0(AppContentServerRequest p0, long p1, String p2, String p3) { return Core.ctor("ExportRecordingVideoRequest", "ctor0", p0, p2, p3); }
    @Implementation protected static long ctor1(AppContentServerRequest p0, long p1, String p2, int p3) { return Core.ctor("ExportRecordingVideoRequest", "ctor1", p0, p2, p3); }
}
