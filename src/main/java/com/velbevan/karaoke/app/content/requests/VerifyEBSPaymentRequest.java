/*
 * Finishes a subscription by verifying a payment from a token and a payment id; the reference goes
 * unconverted to FinishSubscriptionRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class VerifyEBSPaymentRequest extends FinishSubscriptionRequest {

    public VerifyEBSPaymentRequest(AppContentServer server, String token, String paymentId) {
        super.init(ctor(this, AppContentServer.getNativeReference(server), token, paymentId));
    }

    private static native long ctor(FinishSubscriptionRequest verifyEBSPaymentRequest, long r, String r_token, String r_paymentId);
}
