/*
 * Web store model that adds nothing to BaseWebStoreModel's event routing and payment verification;
 * it picks its starting page from the saved bundle or the given default URL.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;

public class SimpleWebStoreModel
    extends BaseWebStoreModel
{
    public SimpleWebStoreModel(Context applicationContext,
                               AuthorizationManager authorizationManager,
                               AppContentServer contentServer,
                               Bundle savedInstanceState,
                               String defaultURL)
    {
        super(applicationContext, authorizationManager, contentServer, savedInstanceState, defaultURL);
    }

    @Override
    protected void onSavePersistentState() {
        final BaseWebStoreModelPersistentState persistentState = new BaseWebStoreModelPersistentState();
        populatePersistentState(persistentState);
    }
}
