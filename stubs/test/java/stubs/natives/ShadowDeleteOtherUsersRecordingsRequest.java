// Stands in for the missing native library "karaoke": the natives of DeleteOtherUsersRecordingsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.DeleteOtherUsersRecordingsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DeleteOtherUsersRecordingsRequest.class, isInAndroidSdk = false)
public class ShadowDeleteOtherUsersRecordingsRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static long ctor(AppContentServerRequest p0, long p1) { return Core.ctor("DeleteOtherUsersRecordingsRequest", "ctor", p0); }
}
