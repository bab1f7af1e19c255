/*
 * Web store model whose default page is the Fire TV store HTML URL; the server API assembles that
 * URL from the current session ID and hands it to WebStoreModel together with the saved bundle.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.server.ServerAPI;

public class FireTVStoreModel
    extends WebStoreModel
{
    public FireTVStoreModel(Context applicationContext,
                            AuthorizationManager authorizationManager,
                            ServerAPI serverAPI,
                            AppContentServer contentServer,
                            Bundle savedInstanceState)
    {
        super(
            applicationContext,
            authorizationManager,
            contentServer,
            savedInstanceState,
            serverAPI.assembleFireTVStoreHTMLURL(authorizationManager.getSessionID())
        );
    }
}
