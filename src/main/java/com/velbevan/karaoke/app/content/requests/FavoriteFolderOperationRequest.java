/*
 * Base for favorite-folder requests. Both the long constructor and init pass the reference through
 * asAppContentServerRequest before the base request sees it, so subclasses hand in the raw native
 * constructor result.
 */
package com.velbevan.karaoke.app.content.requests;

public class FavoriteFolderOperationRequest extends AppContentServerRequest {

    protected FavoriteFolderOperationRequest() {
    }

    protected FavoriteFolderOperationRequest(long nativeReference) {
        super(asAppContentServerRequest(nativeReference));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long asAppContentServerRequest(long nativeReference);
}
