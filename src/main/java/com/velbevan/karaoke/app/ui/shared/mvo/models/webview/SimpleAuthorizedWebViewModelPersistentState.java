/*
 * Parcelable persistent state for SimpleAuthorizedWebViewModel. CREATOR rebuilds it from a parcel
 * through the private constructor, and the operation-request hooks write and read nothing because
 * the model runs no operations.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleAuthorizedWebViewModelPersistentState
	extends BaseAuthorizedWebViewModelPersistentState <BaseWebViewModel.NO_OPERATIONS> {
	
	public SimpleAuthorizedWebViewModelPersistentState () {}
	
	public SimpleAuthorizedWebViewModelPersistentState (String url) {
		super (url);
	}
	
	
	
	/**
	 * Class loader handed to the base constructor when reading from a parcel.
	 */
	private static final ClassLoader CLASS_LOADER = SimpleWebViewModel.class.getClassLoader ();
	
	public static final Parcelable.Creator <SimpleAuthorizedWebViewModelPersistentState> CREATOR = new Parcelable.Creator <SimpleAuthorizedWebViewModelPersistentState> () {
		
		@Override
		public SimpleAuthorizedWebViewModelPersistentState createFromParcel (Parcel in) {
			return new SimpleAuthorizedWebViewModelPersistentState (in);
		}
		
		@Override
		public SimpleAuthorizedWebViewModelPersistentState[] newArray (int size) {
			return new SimpleAuthorizedWebViewModelPersistentState[size];
		}
	};
	
	
	//---------------------------------------------------------------------------------------------------------------------------------
	// Parcelable methods
	//---------------------------------------------------------------------------------------------------------------------------------
	
	private SimpleAuthorizedWebViewModelPersistentState (Parcel in) {
		// Reading uses CLASS_LOADER, so the types read back must be visible to it.
		super (in, CLASS_LOADER);
	}
	
	
	@Override
	protected boolean onWriteOperationRequest (BaseWebViewModel.NO_OPERATIONS operationRequest, Parcel out, int flags) {
		// Returns false with nothing written, and the read hook returns null, so both sides of the
		// parcel agree.
		return false;
	}
	
	@Override
	protected BaseWebViewModel.NO_OPERATIONS onReadOperationRequest (Parcel in, ClassLoader loader) {
		return null;
	}
	
}
