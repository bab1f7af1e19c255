/*
 * Web sign-in model that saves its state as the base persistent state type. When the page reports
 * a sign-in, it passes the session token and credentials on to verifySignIn.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.ui.auth.signin.BaseWebSignInModel;
import com.velbevan.karaoke.app.ui.auth.signin.BaseWebSignInModelPersistentState;

public class WebSignInModel extends BaseWebSignInModel {
    public WebSignInModel(Context context, AppContentServer contentServer, Bundle savedInstanceState, String initialLocation) {
        super(context, contentServer, savedInstanceState, initialLocation);
    }

    @Override
    protected void onSavePersistentState() {
        // The base state type is enough, since this subclass adds no fields of its own.
        populatePersistentState(new BaseWebSignInModelPersistentState());
    }

    @Override
    protected void onSignInSucceeded(String sessionToken, String userName, String userPassword) {
        // Verification is left to the base class's verifySignIn, which receives the token, user
        // name and password unchanged.
        verifySignIn(sessionToken, userName, userPassword);
    }
}
