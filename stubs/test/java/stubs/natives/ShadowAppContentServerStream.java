// Stands in for the missing native library "karaoke": the natives of AppContentServerStream (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.streams.AppContentServerStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AppContentServerStream.class, isInAndroidSdk = false)
public class ShadowAppContentServerStream {
    @Implementation protected static long asNativeStream(long p0) { return p0; }
}
