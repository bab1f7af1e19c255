/*
 * Base fragment for web sign-in screens. It registers itself as the model's sign-in observer once
 * the model exists and clears that registration before destruction, so the model no longer calls
 * back into a destroyed fragment.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.os.Bundle;

import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseWebViewFragment;

public abstract class BaseWebSignInFragment<Model extends BaseWebSignInModel>
    extends BaseWebViewFragment<Object, Model>
    implements BaseWebSignInModel.SignInEventObserver {

    @Override
    protected void onModelCreated(Model model, Bundle startupState) {
        super.onModelCreated(model, startupState);
        model.setSignInEventObserver(this);
    }

    @Override
    public void onDestroy() {
        getModel().setSignInEventObserver(null);
        super.onDestroy();
    }

    @Override
    public void onSignInSucceeded(String userUUID, String userSessionID, String userEmail) {
        // The base version rejects the callback with an exception.
        throw new UnsupportedOperationException();
    }
}
