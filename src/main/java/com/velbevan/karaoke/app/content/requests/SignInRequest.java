/*
 * Builds one of three sign-in requests, each through its own native constructor. With only the
 * server it is accountless, with login, password and rememberPassword it is a credential sign-in,
 * and with provider, user and token it is an external sign-in. Each constructor converts the
 * reference before calling super.init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class SignInRequest extends AppContentServerRequest {

    public SignInRequest(AppContentServer server) {
        // No credentials are passed; ctorAccountless takes only the server reference.
        super.init(asAppContentServerRequest(ctorAccountless(this, AppContentServer.getNativeReference(server))));
    }

    public SignInRequest(AppContentServer server, String login, String password, boolean rememberPassword) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), login, password, rememberPassword)));
    }

    public SignInRequest(AppContentServer server, String provider, String user, String authToken) {
        // Provider name, provider user and token go to ctorExternal in that order.
        super.init(asAppContentServerRequest(ctorExternal(this, AppContentServer.getNativeReference(server), provider, user, authToken)));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    /**
     * Only delegates to the base; this class keeps no reference of its own to clear.
     */
    @Override protected void onDelete() {
        super.onDelete();
    }

    private static native long asAppContentServerRequest(long reference);
    private static native long ctor(AppContentServerRequest signupRequest, long r, String login, String password, boolean rememberPassword);
    private static native long ctorAccountless(AppContentServerRequest signupRequest, long r);
    private static native long ctorExternal(AppContentServerRequest signupRequest, long r, String providerName, String providerUser, String providerAuthToken);
}
