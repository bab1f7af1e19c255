/*
 * Changes the user's password given the current and new one. The raw ctor reference is stored in a
 * field while the base receives the converted reference. onDelete clears the stored value after
 * the base delete.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class UpdateUserPasswordRequest extends AppContentServerRequest {

    private long _nativeReference;

    public UpdateUserPasswordRequest(AppContentServer server, String currentPassword, String newPassword) {
        _nativeReference = ctor(this, AppContentServer.getNativeReference(server), currentPassword, newPassword);
        super.init(asAppContentServerRequest(_nativeReference));
    }

    /**
     * The base is initialized first with the converted reference, then the raw one is stored.
     */
    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    @Override
    protected void onDelete() {
        super.onDelete();
        _nativeReference = 0;
    }

    private static native long ctor(UpdateUserPasswordRequest updateUserPasswordRequest, long r, String r_currentPassword, String r_newPassword);
    private static native long asAppContentServerRequest(long reference);
}
