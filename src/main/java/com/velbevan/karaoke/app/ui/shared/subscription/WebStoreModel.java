/*
 * Web store model that saves its state as the base persistent state type. When the page reports a
 * completed subscription, it passes the transaction id and receipt on to verifyWebPayment.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;

public class WebStoreModel extends BaseWebStoreModel {

    public WebStoreModel(Context context, AuthorizationManager authorizationManager, AppContentServer contentServer, Bundle savedInstanceState, String initialLocation) {
        super(context, authorizationManager, contentServer, savedInstanceState, initialLocation);
    }

    @Override
    protected void onSavePersistentState() {
        // The base state type is enough, since this subclass adds no fields of its own.
        populatePersistentState(new BaseWebStoreModelPersistentState());
    }

    @Override
    protected void onSubscriptionSucceeded(String transactionID, String transactionReceipt) {
        // Both transaction values go to the base class's payment verification unchanged.
        super.verifyWebPayment(transactionID, transactionReceipt);
    }
}
