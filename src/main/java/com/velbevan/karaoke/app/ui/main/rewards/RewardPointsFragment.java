/*
 * Shows the user's rewards page in an authorized web view hosted by a fragment. The model is
 * created with a rewards URL built from the current session ID. Once the model exists, the
 * activity title is set to the rewards string. A dismiss request finishes the hosting activity.
 */
package com.velbevan.karaoke.app.ui.main.rewards;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;
import com.velbevan.karaoke.shared.R;

public class RewardPointsFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel> {
    @Override
    protected SimpleAuthorizedWebViewModel onCreateModel(Context applicationContext, AuthorizationManager authManager, Bundle parameters) {
        // The URL is rebuilt each time a model is created, so it carries whichever session ID the
        // authorization manager holds at that moment.
        String rewardsURL = _applicationContext.getServerAPI().assembleRewardsHTMLURL(authManager.getSessionID());
        return new SimpleAuthorizedWebViewModel(applicationContext, authManager, parameters, rewardsURL);
    }

    @Override
    protected void onModelCreated(SimpleAuthorizedWebViewModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);
        getActivity().setTitle(R.string.my_rewards);
    }

    @Override
    public void onDismissRequested() {
        getActivity().finish();
    }
}
