/*
 * Shows an advertising page in an authorized web view. The model is built with a URL that the
 * server API assembles from the current session ID. Once the model exists, the activity title is
 * set to the advertising caption, and a dismiss request finishes the hosting activity.
 */
package com.velbevan.karaoke.app.ui.main.ads;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;

public class AdvertisingFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel> {
    @Override
    protected SimpleAuthorizedWebViewModel onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedState) {
        // The session ID is read when the model is created, so the URL carries the session current
        // at that moment.
        return new SimpleAuthorizedWebViewModel(context, authorizationManager, savedState, _applicationContext.getServerAPI().assembleAdvertisingHTMLURL(authorizationManager.getSessionID()));
    }

    @Override
    protected void onModelCreated(SimpleAuthorizedWebViewModel model, Bundle savedState) {
        super.onModelCreated(model, savedState);

        getActivity().setTitle(_authorizationManager.getAdvertisingCaption());
    }

    @Override
    public void onDismissRequested() {
        getActivity().finish();
    }
}
