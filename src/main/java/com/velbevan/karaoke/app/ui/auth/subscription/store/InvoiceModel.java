/*
 * A web store model for the invoice page, whose URL the server API builds from the session ID,
 * package ID and payment method ID. A subscription event named /proceed becomes a call on the
 * registered ProceedEventListener with the page's reference_no query value. All other events go to
 * the base class.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.server.ServerAPI;
import com.velbevan.karaoke.app.ui.shared.subscription.BaseWebStoreModel;
import com.velbevan.karaoke.app.ui.shared.subscription.BaseWebStoreModelPersistentState;

public class InvoiceModel extends BaseWebStoreModel {

    public InvoiceModel(Context context, AuthorizationManager authorizationManager, ServerAPI serverAPI, AppContentServer contentServer, Bundle savedState, String packageID, String paymentMethodID) {
        super(context, authorizationManager, contentServer,
                savedState, serverAPI.assembleInvoiceHTMLURL(authorizationManager.getSessionID(), packageID, paymentMethodID));
    }

    @Override
    protected void onSavePersistentState() {
        final BaseWebStoreModelPersistentState p = new BaseWebStoreModelPersistentState();
        populatePersistentState(p);
    }

    public interface ProceedEventListener {
        public void onProceedButtonClicked(String referenceNumber);
    }

    private ProceedEventListener _proceedEventListener;

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setProceedEventListener(ProceedEventListener proceedEventListener) {
        _proceedEventListener = proceedEventListener;
    }

    @Override
    protected void onVelbevanSubscriptionEvent(Uri url, String event) {
        // The reference number comes from the reference_no query parameter and is null if the URL
        // lacks it.
        if ("/proceed".equals(event)) {
            Log.d("---", "PROCEED: " + url.getQueryParameter("reference_no"));
            _proceedEventListener.onProceedButtonClicked(url.getQueryParameter("reference_no"));
        } else {
            super.onVelbevanSubscriptionEvent(url, event);
        }
    }
}
