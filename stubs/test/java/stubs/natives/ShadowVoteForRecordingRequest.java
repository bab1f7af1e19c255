// Stands in for the missing native library "karaoke": the natives of VoteForRecordingRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.VoteForRecordingRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = VoteForRecordingRequest.class, isInAndroidSdk = false)
public class ShadowVoteForRecordingRequest {
    @Implementation protected static long ctor(VoteForRecordingRequest p0, long p1, String p2, int p3) { return Core.ctor("VoteForRecordingRequest", "ctor", p0, p2, p3); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
