// Stands in for the missing native library "karaoke": the natives of AsyncGLApplication (generated from their declarations).
package stubs.natives;

import android.view.Surface;
import llc.dalistudio.extensions.nio.app.AsyncGLApplication;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AsyncGLApplication.class, isInAndroidSdk = false)
public class ShadowAsyncGLApplication {
    @Implementation protected static long asNativeObject(long p0) { return p0; }
    @Implementation protected static void pause(long p0) {}
    @Implementation protected static void resume(long p0) {}
    @Implementation protected static void setSurface(long p0, Surface p1, int p2, int p3) {}
    @Implementation protected static void setSurfaceDimensions(long p0, int p1, int p2) {}
    @Implementation protected static void start(long p0) {}
    @Implementation protected static void stop(long p0) {}
}
