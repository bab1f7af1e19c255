/*
 * Web store screen for a URL passed in at startup. The URL is written into the startup bundle
 * under one key and read back from the arguments when the model is built. A dismiss request
 * finishes the hosting activity.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;

public class WebStoreFragment extends BaseWebStoreFragment<WebStoreModel> {

    private static final String URL_PARAMETER_ID = "pH8JDA3BekikFmGEEPyAvg";

    /**
     * Writes into the given bundle and returns that same bundle, so a caller can build it in
     * place.
     */
    public static Bundle encodeStartupParameters(String initialLocation, Bundle parameters) {
        parameters.putString(URL_PARAMETER_ID, initialLocation);
        return parameters;
    }

    private static String decodeURLParameter(Bundle parameters) {
        return parameters.getString(URL_PARAMETER_ID);
    }

    @Override
    protected WebStoreModel onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedInstanceState) {
        // Bundle.getString returns null when the key is missing, so the model then receives a null
        // initial location.
        return new WebStoreModel(context, authorizationManager, _applicationContext.getContentServer(), savedInstanceState, decodeURLParameter(getArguments()));
    }

    @Override
    public void onDismissRequested() {
        // This finishes the host activity without setting a result here.
        getActivity().finish();
    }
}
