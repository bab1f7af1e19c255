// Stands in for the missing native library "karaoke": the natives of DeleteRecordingRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.DeleteRecordingRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DeleteRecordingRequest.class, isInAndroidSdk = false)
public class ShadowDeleteRecordingRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctorOffline(AppContentServerRequest p0, long p1, String p2) { return Core.ctor("DeleteRecordingRequest", "ctorOffline", p0, p2); }
    @Implementation protected static long ctorOnline(AppContentServerRequest p0, long p1, String p2) { return Core.ctor("DeleteRecordingRequest", "ctorOnline", p0, p2); }
}
