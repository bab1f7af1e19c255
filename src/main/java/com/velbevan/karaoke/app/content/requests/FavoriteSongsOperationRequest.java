/*
 * Same structure as the folder-operation base. The long constructor and init both convert the
 * given reference with asAppContentServerRequest before it reaches the base request, so callers
 * pass raw references.
 */
package com.velbevan.karaoke.app.content.requests;

public class FavoriteSongsOperationRequest extends AppContentServerRequest {

    protected FavoriteSongsOperationRequest() {}

    protected FavoriteSongsOperationRequest(long nativeReference) {
        super(asAppContentServerRequest(nativeReference));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long asAppContentServerRequest(long nativeReference);
}
