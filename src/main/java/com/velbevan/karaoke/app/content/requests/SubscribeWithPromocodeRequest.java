/*
 * Finishes a subscription with a promocode; the native reference goes unconverted to
 * FinishSubscriptionRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class SubscribeWithPromocodeRequest extends FinishSubscriptionRequest {

    public SubscribeWithPromocodeRequest(AppContentServer server, String promocode) {
        super.init(ctor(this, AppContentServer.getNativeReference(server), promocode));
    }

    private static native long ctor(FinishSubscriptionRequest subscribeWithPromocodeRequest, long r, String r_promocode);
}
