/*
 * Fragment base that passes a URL through its arguments bundle to the SimpleWebViewModel it
 * creates.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseWebViewFragment;

public abstract class SimpleWebViewFragment
	extends BaseWebViewFragment <Object, SimpleWebViewModel> {
	
	/**
	 * Writes url into the given args under a fixed key and returns the same bundle; args must not
	 * be null.
	 */
	public Bundle encodeStartupParameters (String url, Bundle args) {
		args.putString (URL_PARAMETER_ID, url);
		
		return args;
	}
	
	private String decodeURLParameter (Bundle args) {
		return args.getString (URL_PARAMETER_ID);
	}
	
	
	@Override
	protected SimpleWebViewModel onCreateModel (Context context, Bundle persistentState) {
		// Reads the URL back from getArguments, so the arguments must come from
		// encodeStartupParameters for the URL to be non-null.
		return new SimpleWebViewModel (context, persistentState, decodeURLParameter (getArguments ()));
	}
	
	
	//---------------------------------------------------------------------------------------------------------------------------------
// Constants
//---------------------------------------------------------------------------------------------------------------------------------
	
	private static final String URL_PARAMETER_ID = "pH8JDA3BekikFmGEEPyAvg";
	
}
