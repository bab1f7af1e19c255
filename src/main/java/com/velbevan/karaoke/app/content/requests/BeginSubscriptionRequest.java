/*
 * Starts a subscription along the same path as authorization. The native constructor takes only
 * the server reference, and ChangeAuthorizationStateRequest.init sets up its result.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class BeginSubscriptionRequest extends ChangeAuthorizationStateRequest {

    public BeginSubscriptionRequest(AppContentServer appContentServer) {
        super.init(ctor(this, AppContentServer.getNativeReference(appContentServer)));
    }

    private static native long ctor(ChangeAuthorizationStateRequest request, long serverReference);
}
