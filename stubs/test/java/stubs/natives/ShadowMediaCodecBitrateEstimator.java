// Stands in for the missing native library "karaoke": the natives of MediaCodecBitrateEstimator (generated from their declarations).
package stubs.natives;

import android.graphics.Bitmap;
import android.view.Surface;
import llc.dalistudio.extensions.nio.media.video.MediaCodecBitrateEstimator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MediaCodecBitrateEstimator.class, isInAndroidSdk = false)
public class ShadowMediaCodecBitrateEstimator {
    @Implementation protected static long asNativeObject(long p0) { return p0; }
    @Implementation protected static long ctor(int p0, int p1) { return Core.ctor("MediaCodecBitrateEstimator", "ctor", null, p0, p1); }
    @Implementation protected static void onCreateGLContext(long p0) {}
    @Implementation protected static void onCreateGLSurface(long p0, Surface p1) {}
    @Implementation protected static void onDestroyGLSurface(long p0) {}
    @Implementation protected static void onDestroyGLContext(long p0) {}
    @Implementation protected static void onDrawFrame(long p0, float p1) {}
    @Implementation protected static void onTakeScreenShot(long p0, Bitmap p1) {}
}
