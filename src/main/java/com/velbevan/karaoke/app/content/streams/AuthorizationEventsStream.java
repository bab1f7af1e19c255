/*
 * Connects Java to a native authorization events stream. Packets are decoded into objects by
 * onProcessContent, and the current authorization details are fetched on request. Session,
 * subscription, reauthorization and advertising notices are forwarded to native code. Construction
 * follows the other server streams: ctor creates the native object, and its converted reference is
 * passed to the base chain. Every call uses the reference held in _nativeReference, which onDelete
 * resets to zero.
 */
package com.velbevan.karaoke.app.content.streams;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.auth.AuthorizationDetails;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentStream;

public class AuthorizationEventsStream extends AppContentServerStream<Object> implements NativeAsyncContentStream.Worker<Object> {

    private long _nativeReference;

    public AuthorizationEventsStream(final AppContentServer contentServer) {
        long nativeReference = (_nativeReference = ctor(this, AppContentServer.getNativeReference(contentServer)));
        long nativeStreamReference = asAppContentServerStream(nativeReference);
        super.init(nativeStreamReference);
    }

    @Override
    protected void init(long nativeReference) {
        long nativeStreamReference = asAppContentServerStream(nativeReference);
        super.init(nativeStreamReference);

        _nativeReference = nativeReference;
    }

    @Override
    public Object onProcessContent() {
        long nativeReference = _nativeReference;
        // Returns null instead of calling native code once onDelete has zeroed the reference.
        return nativeReference != 0 ? DataCodec.decodeAuthorizationEventsStreamPacket(getPacketData(nativeReference)) : null;
    }

    @Override
    protected void onDelete() {
        super.onDelete();

        _nativeReference = 0;
    }

    /**
     * The native side returns the details as text, and DataCodec turns that text into an
     * AuthorizationDetails object.
     */
    public AuthorizationDetails getAuthorizationDetails() {
        String details = getAuthorizationDetails(_nativeReference);
        return DataCodec.decodeAuthorizationDetails(details);
    }

    /**
     * Each of these four calls passes its session ID, device name and OS name straight to the
     * native method of the same name, with no checks on the Java side.
     */
    public void sessionExpired(String sessionID, String deviceName, String osName) {
        sessionExpired(_nativeReference, sessionID, deviceName, osName);
    }

    public void subscriptionExpired(String sessionID, String deviceName, String osName) {
        subscriptionExpired(_nativeReference, sessionID, deviceName, osName);
    }

    public void subscriptionRenewed(String sessionID, String deviceName, String osName) {
        subscriptionRenewed(_nativeReference, sessionID, deviceName, osName);
    }

    public void reauthorizationRequested(String sessionID, String deviceName, String osName) {
        reauthorizationRequested(_nativeReference, sessionID, deviceName, osName);
    }

    /**
     * Only the native reference is sent; this notice carries no other data.
     */
    public void advertisingShown() {
        advertisingShown(_nativeReference);
    }

    private static native long asAppContentServerStream(long nativeReference);

    private static native String getPacketData(long nativeReference);

    private static native String getAuthorizationDetails(long nativeReference);

    private static native void sessionExpired(long nativeReference, String sessionId, String deviceName, String osName);

    private static native void subscriptionExpired(long nativeReference, String sessionId, String deviceName, String osName);

    private static native void subscriptionRenewed(long nativeReference, String sessionId, String deviceName, String osName);

    private static native void reauthorizationRequested(long nativeReference, String sessionId, String deviceName, String osName);

    private static native void advertisingShown(long nativeReference);

    private static native long ctor(AuthorizationEventsStream self, long nativeServerReference);

}
