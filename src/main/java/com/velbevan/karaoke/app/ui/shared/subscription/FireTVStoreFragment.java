/*
 * Web store fragment whose model is a FireTVStoreModel built from the application context's server
 * API and content server; all subscription event handling comes from BaseWebStoreFragment.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;

public class FireTVStoreFragment
    extends BaseWebStoreFragment<FireTVStoreModel>
{
    @Override
    protected FireTVStoreModel onCreateModel(Context applicationContext,
                                              AuthorizationManager authorizationManager,
                                              Bundle savedInstanceState)
    {
        // _applicationContext is the fragment's own field, separate from the applicationContext
        // parameter that is passed to the model.
        final KaraokeApplicationContext appContext = _applicationContext;
        return new FireTVStoreModel(
            applicationContext,
            authorizationManager,
            appContext.getServerAPI(),
            appContext.getContentServer(),
            savedInstanceState
        );
    }
}
