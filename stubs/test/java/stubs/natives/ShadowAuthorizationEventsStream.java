// Stands in for the missing native library "karaoke": the natives of AuthorizationEventsStream (generated from their declarations).
package stubs.natives;

import com.velbevan.karaoke.app.content.streams.AuthorizationEventsStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Routes these natives to Core and Net: reports such as sessionExpired become named notices to
 * ContentServer, and details come from it.
 */
@Implements(value = AuthorizationEventsStream.class, isInAndroidSdk = false)
public class ShadowAuthorizationEventsStream {
    @Implementation protected static long asAppContentServerStream(long p0) { return p0; }
    @Implementation protected static String getPacketData(long p0) { return Net.packet(p0); }
    @Implementation protected static String getAuthorizationDetails(long p0) { return Net.details(); }
    @Implementation protected static void sessionExpired(long p0, String p1, String p2, String p3) { Net.notice("sessionExpired", p1, p2, p3); }
    @Implementation protected static void subscriptionExpired(long p0, String p1, String p2, String p3) { Net.notice("subscriptionExpired", p1, p2, p3); }
    @Implementation protected static void subscriptionRenewed(long p0, String p1, String p2, String p3) { Net.notice("subscriptionRenewed", p1, p2, p3); }
    @Implementation protected static void reauthorizationRequested(long p0, String p1, String p2, String p3) { Net.notice("reauthorizationRequested", p1, p2, p3); }
    @Implementation protected static void advertisingShown(long p0) { Net.notice("advertisingShown"); }
    @Implementation protected static long ctor(AuthorizationEventsStream p0, long p1) { return Core.ctor("AuthorizationEventsStream", "ctor", p0); }
}
