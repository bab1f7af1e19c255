/*
 * Shows the feedback page in an authorized web view. The model gets a feedback URL built for the
 * current session ID, the activity title is set once the model exists, and a dismiss request
 * closes the whole host activity.
 */
package com.velbevan.karaoke.app.ui.main.feedback;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;
import com.velbevan.karaoke.shared.R;

public class FeedbackFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel> {
	@Override
	protected SimpleAuthorizedWebViewModel onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedInstanceState) {
		// The URL is built from the session ID at the moment the model is created.
		return new SimpleAuthorizedWebViewModel(context, authorizationManager, savedInstanceState, _applicationContext.getServerAPI().assembleFeedbackHTMLURL(authorizationManager.getSessionID()));
	}

	@Override
	protected void onModelCreated(SimpleAuthorizedWebViewModel model, Bundle savedInstanceState) {
		super.onModelCreated(model, savedInstanceState);

		getActivity().setTitle(R.string.main_feedback_activity_title);
	}

	@Override
	public void onDismissRequested() {
		getActivity().finish();
	}
}
