// Stands in for the missing native library "karaoke": the natives of NativeObject (generated from their declarations).
package stubs.natives;

import llc.dalistudio.extensions.nio.NativeObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeObject.class, isInAndroidSdk = false)
public class ShadowNativeObject {
    @Implementation protected static void dtor(long p0) { Core.dtor(p0); }
}
