// Stands in for the missing native library "karaoke": the natives of UpdateRecordingAccessTypeRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.UpdateRecordingAccessTypeRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UpdateRecordingAccessTypeRequest.class, isInAndroidSdk = false)
public class ShadowUpdateRecordingAccessTypeRequest {
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1, String p2, boolean p3) { return Core.ctor("UpdateRecordingAccessTypeRequest", "ctor", p0, p2, p3); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
