/*
 * Creates an authorization request from only the server reference. The native result goes to
 * ChangeAuthorizationStateRequest.init, which converts it for the base request and keeps the raw
 * value.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class AuthorizeRequest extends ChangeAuthorizationStateRequest {

    public AuthorizeRequest(AppContentServer appContentServer) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer)
        ));
    }

    private static native long ctor(
            ChangeAuthorizationStateRequest request,
            long serverReference
    );

}
