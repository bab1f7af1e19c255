/*
 * Completes account sign-up by sending the first and last name, email, password, language and
 * country, with the server reference, to the native constructor. No field is checked or altered
 * here. The result is converted and passed to the base init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class FinishSignUpRequest extends AppContentServerRequest {

    public FinishSignUpRequest(
            AppContentServer appContentServer,
            String firstName,
            String lastName,
            String email,
            String password,
            String language,
            String country
    ) {
        super.init(asAppContentServerRequest(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                firstName,
                lastName,
                email,
                password,
                language,
                country
        )));
    }

    /**
     * Applies the same conversion as the constructor when init is called virtually with a raw
     * reference. The onDelete below adds nothing to the parent's cleanup.
     */
    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    @Override
    protected void onDelete() {
        super.onDelete();
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native long ctor(
            AppContentServerRequest request,
            long serverNativeReference,
            String firstName,
            String lastName,
            String email,
            String password,
            String language,
            String country
    );

}
