/*
 * Shows the About Us page in an authorized web view. The model gets a URL that the server API
 * builds from the current session ID, the activity title is set once the model exists, and a
 * dismiss request closes the hosting activity.
 */
package com.velbevan.karaoke.app.ui.main.about;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;
import com.velbevan.karaoke.shared.R;

public class AboutUsFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel> {

    @Override
    protected SimpleAuthorizedWebViewModel onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedState) {
        // The URL is fixed when the model is created, so it carries the session ID in effect at
        // that moment.
        return new SimpleAuthorizedWebViewModel(context, authorizationManager, savedState, _applicationContext.getServerAPI().assembleAboutUsHTMLURL(authorizationManager.getSessionID()));
    }

    @Override
    protected void onModelCreated(SimpleAuthorizedWebViewModel model, Bundle savedState) {
        super.onModelCreated(model, savedState);

        getActivity().setTitle(R.string.main_aboutus_activity_title);
    }

    @Override
    public void onDismissRequested() {
        getActivity().finish();
    }
}
