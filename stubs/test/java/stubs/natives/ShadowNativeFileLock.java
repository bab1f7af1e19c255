// Stands in for the missing native library "karaoke": NativeFileLock, a locked file known by its path.
package stubs.natives;

import llc.dalistudio.extensions.nio.storage.NativeFileLock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeFileLock.class, isInAndroidSdk = false)
public class ShadowNativeFileLock {
    @Implementation protected static long asNativeObject(long handle) { return handle; }
    @Implementation protected static String getPath(long handle) { return Core.data(handle); }
}
