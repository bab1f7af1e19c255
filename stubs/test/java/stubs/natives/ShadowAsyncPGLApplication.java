// Stands in for the missing native library "karaoke": the natives of AsyncPGLApplication (generated from their declarations).
package stubs.natives;

import android.view.Surface;
import llc.dalistudio.extensions.nio.app.AsyncPGLApplication;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AsyncPGLApplication.class, isInAndroidSdk = false)
public class ShadowAsyncPGLApplication {
    @Implementation protected static long asNativeObject(long p0) { return p0; }
    @Implementation protected static void pause(long p0) {}
    @Implementation protected static void requestSurface(long p0, Surface p1, boolean p2) {}
    @Implementation protected static void resume(long p0) {}
    @Implementation protected static void start(long p0) {}
    @Implementation protected static void stop(long p0) {}
}
