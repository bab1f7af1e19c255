// Stands in for the missing native library "karaoke": the natives of ImportRecordingRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.ImportRecordingRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImportRecordingRequest.class, isInAndroidSdk = false)
public class ShadowImportRecordingRequest {
    @Implementation protected static long ctor(ImportRecordingRequest p0, long p1, String p2, boolean p3) { return Core.ctor("ImportRecordingRequest", "ctor", p0, p2, p3); }
    @Implementation protected static String getContent(long p0) { return Net.content(p0); }
    @Implementation protected static long asAppContentServerRequest(long p0) { return p0; }
}
