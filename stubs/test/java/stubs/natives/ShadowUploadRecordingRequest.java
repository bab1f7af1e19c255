// Stands in for the missing native library "karaoke": the natives of UploadRecordingRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.UploadRecordingRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UploadRecordingRequest.class, isInAndroidSdk = false)
public class ShadowUploadRecordingRequest {
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1, String p2) { return Core.ctor("UploadRecordingRequest", "ctor", p0, p2); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
