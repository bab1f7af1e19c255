// Stands in for the missing native library "karaoke": the natives of DownloadRecordingRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.DownloadRecordingRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DownloadRecordingRequest.class, isInAndroidSdk = false)
public class ShadowDownloadRecordingRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1, String p2) { return Core.ctor("DownloadRecordingRequest", "ctor", p0, p2); }
}
