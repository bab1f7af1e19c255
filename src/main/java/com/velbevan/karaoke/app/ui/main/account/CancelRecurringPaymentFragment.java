/*
 * Shows the page for cancelling a recurring payment in an authorized web view, using a URL that
 * the server API builds from the current session ID, and closes the hosting activity when a
 * dismiss is requested.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;

public class CancelRecurringPaymentFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel> {

    /**
     * A public no-argument constructor lets the framework recreate the fragment from its class.
     */
    public CancelRecurringPaymentFragment() {
    }

    @Override
    protected SimpleAuthorizedWebViewModel onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedState) {
        return new SimpleAuthorizedWebViewModel(context, authorizationManager, savedState, _applicationContext.getServerAPI().assembleCancelRecurringPaymentHTMLURL(authorizationManager.getSessionID()));
    }

    @Override
    public void onDismissRequested() {
        getActivity().finish();
    }
}
