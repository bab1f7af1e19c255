// Stands in for the missing native library "karaoke": the natives of AppContentServer (generated from their declarations).
package stubs.natives;

import android.content.Context;
import com.velbevan.karaoke.app.content.AppContentServer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AppContentServer.class, isInAndroidSdk = false)
public class ShadowAppContentServer {
    @Implementation protected static long asNativeObject(long p0) { return p0; }
    @Implementation protected static long ctor(Context p0, long p1, String p2, String p3, String p4) { return Net.server(p2); }
    @Implementation protected static void attemptGoOnline(long p0) { Net.notice("attemptGoOnline"); }
}
