/*
 * Creates a request asking the server to wipe the remote cache, with no parameters beyond the
 * server. The constructor converts the native reference itself and calls super.init, skipping the
 * override, so the conversion happens once.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class RequestRemoteCacheWipeRequest extends AppContentServerRequest {

    public RequestRemoteCacheWipeRequest(AppContentServer server) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server))));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long asAppContentServerRequest(long reference);
    private static native long ctor(AppContentServerRequest requestRemoteCacheWipeRequest, long r);
}
