/*
 * Plain web view model with no operations and no authorization that opens the given URL unless a
 * saved state is restored.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

public class SimpleWebViewModel
	extends BaseWebViewModel <Object, BaseWebViewModel.NO_OPERATIONS> {
	
	public SimpleWebViewModel (Context context, Bundle persistentState, String url) {
		super (context, decodePersistentState (persistentState, url));
	}
	
	
	@Override
	protected void onSavePersistentState () {
		populatePersistentState (new SimpleWebViewModelPersistentState ());
	}
	
	
	/**
	 * Example: a bundle with no saved state decodes to null, so a new state for url is built,
	 * while a restored state keeps its own URL.
	 */
	private static SimpleWebViewModelPersistentState decodePersistentState (Bundle modelArgs, String url) {
		SimpleWebViewModelPersistentState persistentState = (SimpleWebViewModelPersistentState) decodePersistentState (modelArgs, (Parcelable) null);
		
		return (persistentState == null) ? new SimpleWebViewModelPersistentState (url) : persistentState;
	}
	
	
	
	@Override
	protected void onBeginOperation (NO_OPERATIONS NO_OPERATIONS) {}
	
	@Override
	protected void onAbortOperation (NO_OPERATIONS NO_OPERATIONS) {}
	
}
