/*
 * Shows the refer-a-friend page in an authorized web view. onCreateModel asks the server API for a
 * URL built from the current session ID and passes it, with the context and saved state, to
 * SimpleAuthorizedWebViewModel. Once the model exists, the host activity's title is set. A dismiss
 * request finishes the whole host activity.
 */
package com.velbevan.karaoke.app.ui.main.referafriend;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;
import com.velbevan.karaoke.shared.R;

public class ReferAFriendFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel>
{
        @Override
        protected SimpleAuthorizedWebViewModel onCreateModel(Context context,
                                                             AuthorizationManager authorizationManager,
                                                             Bundle savedState)
        {
                // The URL is built from the session ID as it stands when the model is created, so
                // this model keeps using that URL afterwards.
                return new SimpleAuthorizedWebViewModel(context, authorizationManager, savedState,
                        _applicationContext.getServerAPI().assembleReferAFriendHTMLURL(
                                authorizationManager.getSessionID()));
        }

        @Override
        protected void onModelCreated(SimpleAuthorizedWebViewModel model, Bundle savedState)
        {
                super.onModelCreated(model, savedState);
                // Runs after the base handling and changes the title of the host activity, not of
                // a fragment-local toolbar.
                getActivity().setTitle(R.string.main_referafriend_activity_title);
        }

        @Override
        public void onDismissRequested()
        {
                // Finishes the host activity instead of removing only the fragment, so dismissing
                // closes the whole screen.
                getActivity().finish();
        }
}
