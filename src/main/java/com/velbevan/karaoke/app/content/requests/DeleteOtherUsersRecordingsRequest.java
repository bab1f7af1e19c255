/*
 * Deletes recordings that belong to other users, given only the server reference. The constructor
 * converts the native result itself and calls the base init directly. The init override applies
 * the same conversion when init is called with a raw reference.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class DeleteOtherUsersRecordingsRequest extends AppContentServerRequest {

    public DeleteOtherUsersRecordingsRequest(AppContentServer appContentServer) {
        super.init(asAppContentServerRequest(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer)
        )));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native long ctor(
            AppContentServerRequest request,
            long serverNativeReference
    );

}
