// Stands in for the missing native library "karaoke": the natives of AccountPropertiesStream (generated from their declarations).
package stubs.natives;

import android.graphics.Bitmap;
import com.velbevan.karaoke.app.content.streams.AccountPropertiesStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Routes these natives to Core and Net; each upcast returns its own handle.
 */
@Implements(value = AccountPropertiesStream.class, isInAndroidSdk = false)
public class ShadowAccountPropertiesStream {
    @Implementation protected static long asAppContentServerStream(long p0) { return p0; }
    @Implementation protected static boolean decodeAvatar(long p0, Bitmap p1) { return Net.fillPacket(p0, p1); }
    @Implementation protected static String getPacketData(long p0) { return Net.packet(p0); }
    @Implementation protected static long ctor(AccountPropertiesStream p0, long p1) { return Core.ctor("AccountPropertiesStream", "ctor", p0); }
}
