/*
 * Shows vote results as an authorized web page. The model is built around a URL that the server
 * API assembles from the current session ID, and the activity title is set once the model exists.
 * A dismissal request finishes the hosting activity instead of using the base behavior.
 */
package com.velbevan.karaoke.app.ui.main.voteresults;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;
import com.velbevan.karaoke.shared.R;

// this is essentially a simple web viewer
public class VoteResultsFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel>
{
	public VoteResultsFragment()
	{
		super();
	}

	@Override
	protected SimpleAuthorizedWebViewModel onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedInstanceState)
	{
		// The URL carries the session ID, so it is built fresh each time a model is created, from
		// the authorization manager passed in.
		String votingResultURL = _applicationContext.getServerAPI().assembleVoteResultsHTMLURL(authorizationManager.getSessionID());

		return new SimpleAuthorizedWebViewModel(context, authorizationManager, savedInstanceState, votingResultURL);
	}

	@Override
	protected void onModelCreated(SimpleAuthorizedWebViewModel model, Bundle savedInstanceState)
	{
		super.onModelCreated(model, savedInstanceState);

		getActivity().setTitle(R.string.main_voteresults_activity_title);
	}

	// override BaseAuthorizedWebViewFragment behavior: close vote results
	// activity when dismissal is requested
	@Override
	public void onDismissRequested()
	{
		getActivity().finish();
	}
}
