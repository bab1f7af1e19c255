// Stands in for the missing native library "karaoke": the natives of CameraVideoEncoder (generated from their declarations).
package stubs.natives;

import android.view.Surface;
import llc.dalistudio.extensions.jni.android.media.CameraVideoEncoder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CameraVideoEncoder.class, isInAndroidSdk = false)
public class ShadowCameraVideoEncoder {
    @Implementation protected static boolean onCreateEGLContext(long p0) { return true; }
    @Implementation protected static void onDestroyEGLContext(long p0) {}
    @Implementation protected static long sampleTimebase() { return 0; }
    @Implementation protected static void onFirstFrameAvailable(long p0, long p1) {}
    @Implementation protected static void onDrawFrame(long p0, long p1) {}
    @Implementation protected static int onCreateRecordingEGLSurface(long p0, boolean p1, Surface p2) { return 0; }
    @Implementation protected static int onCreatePreviewEGLSurface(long p0, boolean p1) { return 0; }
    @Implementation protected static void onDestroyCurrentEGLSurface(long p0, boolean p1) {}
}
