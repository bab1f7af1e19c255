/*
 * Creates a session validation request from the server alone. There is no init override, so a
 * later init(long) reaches the base without conversion.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class ValidateSessionRequest extends AppContentServerRequest {

    public ValidateSessionRequest(AppContentServer server) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server))));
    }

    private static native long ctor(ValidateSessionRequest validateSessionRequest, long r);
    private static native long asAppContentServerRequest(long reference);
}
