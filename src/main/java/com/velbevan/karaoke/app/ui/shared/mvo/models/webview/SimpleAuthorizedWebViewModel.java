/*
 * Authorized web view model with no operations and Object transient state; the given URL is used
 * only when no saved state is decoded.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.velbevan.karaoke.app.auth.AuthorizationManager;

public class SimpleAuthorizedWebViewModel
	extends BaseAuthorizedWebViewModel <Object, BaseWebViewModel.NO_OPERATIONS> {
	
	public SimpleAuthorizedWebViewModel (Context context, AuthorizationManager authorizationManager, Bundle persistentState, String url) {
		super (context, authorizationManager, decodePersistentState (persistentState, url));
	}
	
	
	@Override
	protected void onSavePersistentState () {
		// Hands a new, empty state object to populatePersistentState.
		populatePersistentState (new SimpleAuthorizedWebViewModelPersistentState ());
	}
	
	
	/**
	 * When decoding yields null, a fresh state is built from url; otherwise the decoded state is
	 * used and url is ignored.
	 */
	private static SimpleAuthorizedWebViewModelPersistentState decodePersistentState (Bundle modelArgs, String url) {
		SimpleAuthorizedWebViewModelPersistentState persistentState = (SimpleAuthorizedWebViewModelPersistentState) decodePersistentState (modelArgs, (Parcelable) null);
		
		return (persistentState == null) ? new SimpleAuthorizedWebViewModelPersistentState (url) : persistentState;
	}
	
	
	
	@Override
	protected void onBeginOperation (NO_OPERATIONS NO_OPERATIONS) {}
	
	@Override
	protected void onAbortOperation (NO_OPERATIONS NO_OPERATIONS) {}
	
}
