// Stands in for the missing native library "karaoke": the natives of GetMixingPresetsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetMixingPresetsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetMixingPresetsRequest.class, isInAndroidSdk = false)
public class ShadowGetMixingPresetsRequest {
    @Implementation protected static long ctor(GetMixingPresetsRequest p0, long p1) { return Core.ctor("GetMixingPresetsRequest", "ctor", p0); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
