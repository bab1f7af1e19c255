/*
 * Web sign-in screen for Fire TV activation: it builds a WebSignInModel that opens a fixed sign-in
 * page, and it finishes its host activity when the model asks to be dismissed.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.ui.shared.subscription.WebSignInModel;

public class ActivateFireTVFragment
        extends BaseWebSignInFragment<WebSignInModel> {
    @Override
    protected WebSignInModel onCreateModel(Context originalContext, Bundle persistentState) {
        return new WebSignInModel(originalContext, _applicationContext.getContentServer(), persistentState, "https://mobi.vendor.example/FireTVSignIn_5.aspx");
    }

    public static Bundle encodeStartupParameters(Bundle args) {
        // No startup arguments are needed, so the bundle passes through untouched.
        return args;
    }

    @Override
    public void onDismissRequested() {
        Activity activity = getActivity();
        activity.finish();
    }
}
