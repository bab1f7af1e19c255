/*
 * Finishes a subscription by verifying a payment from its payment id alone; the reference goes
 * unconverted to FinishSubscriptionRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class VerifyPaypalPaymentRequest extends FinishSubscriptionRequest {

    public VerifyPaypalPaymentRequest(AppContentServer server, String paymentId) {
        super.init(ctor(this, AppContentServer.getNativeReference(server), paymentId));
    }

    private static native long ctor(FinishSubscriptionRequest verifyPaypalPaymentRequest, long r, String r_paymentId);
}
