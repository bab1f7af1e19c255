/*
 * Persistent state for authorized web view models that adds nothing to the base state; it only
 * passes on the URL, or the parcel and class loader.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.os.Parcel;

public abstract class BaseAuthorizedWebViewModelPersistentState <TOperationRequest>
	extends BaseWebViewModelPersistentState <TOperationRequest> {
	
	public BaseAuthorizedWebViewModelPersistentState () {}
	
	public BaseAuthorizedWebViewModelPersistentState (String url) {
		super (url);
	}
	
	public BaseAuthorizedWebViewModelPersistentState (Parcel in, ClassLoader loader) {
		super (in, loader);
	}
	
}
