// Stands in for the missing native library "karaoke": the natives of NativeAsyncContentLoader (generated from their declarations).
package stubs.natives;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeAsyncContentLoader.class, isInAndroidSdk = false)
public class ShadowNativeAsyncContentLoader {
    @Implementation protected static boolean abort(long p0, boolean p1) { return Net.abort(p0); }
    @Implementation protected static long asNativeObject(long p0) { return p0; }
    @Implementation protected static int getErrorKind(long p0) { return Net.errorKind(p0); }
    @Implementation protected static boolean start(long p0) { return Net.start(p0); }
}
