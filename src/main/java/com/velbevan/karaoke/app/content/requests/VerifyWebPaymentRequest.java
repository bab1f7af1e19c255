/*
 * Finishes a subscription by verifying a web payment from a token and a payload; the reference
 * goes unconverted to FinishSubscriptionRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class VerifyWebPaymentRequest extends FinishSubscriptionRequest {

    public VerifyWebPaymentRequest(AppContentServer server, String token, String payload) {
        super.init(ctor(this, AppContentServer.getNativeReference(server), token, payload));
    }

    private static native long ctor(FinishSubscriptionRequest verifyWebPaymentRequest, long r, String r_token, String r_payload);
}
