/*
 * Changes the user's nickname on the server. The nickname string is passed straight to the native
 * constructor. The reference is converted before reaching the base.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class UpdateUserNicknameRequest extends AppContentServerRequest {

    public UpdateUserNicknameRequest(AppContentServer server, String nickname) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), nickname)));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long ctor(UpdateUserNicknameRequest updateUserNicknameRequest, long r, String r_nickname);
    private static native long asAppContentServerRequest(long reference);
}
