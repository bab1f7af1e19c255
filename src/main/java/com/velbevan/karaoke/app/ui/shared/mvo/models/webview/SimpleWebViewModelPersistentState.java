/*
 * Parcelable persistent state for SimpleWebViewModel; CREATOR rebuilds instances through the
 * private parcel constructor using the model's class loader.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleWebViewModelPersistentState
	extends BaseWebViewModelPersistentState <BaseWebViewModel.NO_OPERATIONS> {
	
	public SimpleWebViewModelPersistentState () {}
	
	public SimpleWebViewModelPersistentState (String url) {
		super (url);
	}
	
	
	
	/**
	 * Class loader of SimpleWebViewModel, used for everything the base state reads from a parcel.
	 */
	private static final ClassLoader CLASS_LOADER = SimpleWebViewModel.class.getClassLoader ();
	
	/**
	 * Required by Parcelable: createFromParcel reads one instance and newArray sizes arrays of it.
	 */
	public static final Parcelable.Creator <SimpleWebViewModelPersistentState> CREATOR = new Parcelable.Creator <SimpleWebViewModelPersistentState> () {
		
		@Override
		public SimpleWebViewModelPersistentState createFromParcel (Parcel in) {
			return new SimpleWebViewModelPersistentState (in);
		}
		
		@Override
		public SimpleWebViewModelPersistentState[] newArray (int size) {
			return new SimpleWebViewModelPersistentState[size];
		}
	};
	
	
	//---------------------------------------------------------------------------------------------------------------------------------
	// Parcelable methods
	//---------------------------------------------------------------------------------------------------------------------------------
	
	private SimpleWebViewModelPersistentState (Parcel in) {
		super (in, CLASS_LOADER);
	}
	
	
	@Override
	protected boolean onWriteOperationRequest (BaseWebViewModel.NO_OPERATIONS operationRequest, Parcel out, int flags) {
		// No operation request is ever written, so onReadOperationRequest reads nothing and
		// returns null.
		return false;
	}
	
	@Override
	protected BaseWebViewModel.NO_OPERATIONS onReadOperationRequest (Parcel in, ClassLoader loader) {
		return null;
	}
	
}
