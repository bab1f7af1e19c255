/*
 * Shared base for authorization-state requests. init gives the converted reference to the base
 * request and keeps the raw one here, and onDelete clears that raw copy after the parent's
 * cleanup.
 */
package com.velbevan.karaoke.app.content.requests;

public class ChangeAuthorizationStateRequest extends AppContentServerRequest {

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    private long _nativeReference = 0L;

    @Override
    protected void onDelete() {
        super.onDelete();
        _nativeReference = 0L;
    }

    private static native long asAppContentServerRequest(long nativeReference);

}
