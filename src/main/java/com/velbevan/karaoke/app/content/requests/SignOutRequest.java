/*
 * Creates a sign-out request with no parameters beyond the server. The native reference is
 * converted by asAppContentServerRequest before it reaches the base. The init override repeats
 * that conversion for references given later.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class SignOutRequest extends AppContentServerRequest {

    public SignOutRequest(AppContentServer server) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server))));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long asAppContentServerRequest(long reference);
    private static native long ctor(AppContentServerRequest signOutRequest, long r);
}
