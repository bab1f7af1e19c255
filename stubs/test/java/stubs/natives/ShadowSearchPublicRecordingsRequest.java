// Stands in for the missing native library "karaoke": the natives of SearchPublicRecordingsRequest (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.SearchPublicRecordingsRequest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SearchPublicRecordingsRequest.class, isInAndroidSdk = false)
public class ShadowSearchPublicRecordingsRequest {
    @Implementation protected static long ctor(GetRecordingsRequest p0, long p1, int p2, String p3, int p4, int p5) { return Core.ctor("SearchPublicRecordingsRequest", "ctor", p0, p2, p3, p4, p5); }
}
