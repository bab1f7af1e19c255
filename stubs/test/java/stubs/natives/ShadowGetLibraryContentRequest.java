// Stands in for the missing native library "karaoke": the natives of GetLibraryContentRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetLibraryContentRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GetLibraryContentRequest.class, isInAndroidSdk = false)
public class ShadowGetLibraryContentRequest {
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
}
