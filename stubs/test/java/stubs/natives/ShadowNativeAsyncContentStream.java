// Stands in for the missing native library "karaoke": the natives of NativeAsyncContentStream (generated from their declarations).
package stubs.natives;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeAsyncContentStream.class, isInAndroidSdk = false)
public class ShadowNativeAsyncContentStream {
    @Implementation protected static void abort(long p0, boolean p1) { Net.close(p0); }
    @Implementation protected static long asNativeObject(long p0) { return p0; }
    @Implementation protected static int getErrorKind(long p0) { return 0; }
    @Implementation protected static boolean open(long p0) { return Net.open(p0); }
}
