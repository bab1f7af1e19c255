/*
 * Base persistent state for web view models that fixes the error type to ErrorHandler.Error and
 * parcels it through ParcelUtils.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.os.Parcel;

import com.velbevan.karaoke.app.ui.shared.ErrorHandler;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseWebViewActivityModel;

public abstract class BaseWebViewModelPersistentState <TOperationRequest>
	extends BaseWebViewActivityModel.PersistentState <TOperationRequest, ErrorHandler.Error> {
	
	public BaseWebViewModelPersistentState () {}
	
	public BaseWebViewModelPersistentState (String url) {
		super (url);
	}
	
	public BaseWebViewModelPersistentState (Parcel in, ClassLoader loader) {
		super (in, loader);
	}
	
	
	
	/**
	 * Write and read must stay paired: the error is written with writeParcelableObject and read
	 * back with the caller's class loader.
	 */
	@Override
	protected boolean onWriteError (ErrorHandler.Error error, Parcel out, int flags) {
		ParcelUtils.writeParcelableObject (error, out, flags);
		return true;
	}
	
	@Override
	protected ErrorHandler.Error onReadError (Parcel in, ClassLoader loader) {
		return ParcelUtils.readParcelableObject (in, loader);
	}
	
}
