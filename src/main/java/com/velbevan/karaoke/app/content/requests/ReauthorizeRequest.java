/*
 * Creates a reauthorization request whose native reference is handed unconverted to
 * ChangeAuthorizationStateRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class ReauthorizeRequest extends ChangeAuthorizationStateRequest {

    public ReauthorizeRequest(AppContentServer server) {
        super.init(ctor(this, AppContentServer.getNativeReference(server)));
    }

    private static native long ctor(AppContentServerRequest reauthorizeRequest, long r);
}
