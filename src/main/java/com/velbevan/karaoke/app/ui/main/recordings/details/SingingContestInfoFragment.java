/*
 * Shows the singing contest info page in an authorized web view. The page URL is assembled by the
 * server API from the current session ID when the model is created. Once the model exists, the
 * activity title is set from the authorization manager's button text, and a dismiss request
 * finishes the whole activity.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;

public class SingingContestInfoFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel>
{
    @Override
    protected SimpleAuthorizedWebViewModel onCreateModel(Context applicationContext, AuthorizationManager authorizationManager, Bundle savedInstanceState)
    {
        return new SimpleAuthorizedWebViewModel(
                applicationContext,
                authorizationManager,
                savedInstanceState,
                _applicationContext.getServerAPI().assembleSingingContestInfoHTMLURL(authorizationManager.getSessionID())
        );
    }

    @Override
    protected void onModelCreated(SimpleAuthorizedWebViewModel model, Bundle savedInstanceState)
    {
        super.onModelCreated(model, savedInstanceState);

        getActivity().setTitle(_authorizationManager.getSingingContestButtonText());
    }

    @Override
    public void onDismissRequested()
    {
        getActivity().finish();
    }
}
