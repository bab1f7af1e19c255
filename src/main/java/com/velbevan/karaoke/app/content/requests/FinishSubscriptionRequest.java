/*
 * Has only protected constructors and no native constructor of its own. A reference supplied by
 * subclass or package code is converted with asAppContentServerRequest in both the long
 * constructor and init.
 */
package com.velbevan.karaoke.app.content.requests;

public class FinishSubscriptionRequest extends AppContentServerRequest {

    protected FinishSubscriptionRequest() {
    }

    protected FinishSubscriptionRequest(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    @Override
    protected void onDelete() {
        super.onDelete();
    }

    private static native long asAppContentServerRequest(long nativeReference);
}
