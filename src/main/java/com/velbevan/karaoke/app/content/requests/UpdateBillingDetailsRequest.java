/*
 * Sends new billing details to the server. BillingDetailsData is encoded to a string by DataCodec
 * before the native constructor sees it. The reference is converted before reaching the base, and
 * the init override does the same for later references.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.subscription.BillingDetailsData;
import com.velbevan.karaoke.nio.DataCodec;

public class UpdateBillingDetailsRequest extends AppContentServerRequest {

    public UpdateBillingDetailsRequest(AppContentServer server, BillingDetailsData billingDetailsData) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodeBillingDetails(billingDetailsData))));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long ctor(UpdateBillingDetailsRequest updateBillingDetailsRequest, long r, String r_billingDetails);
    private static native long asAppContentServerRequest(long reference);
}
