/*
 * Holds the parcelable snapshot of a loadable activity model and fixes its error type to
 * ErrorHandler.Error. The state, operation request and progress fields come from the library base
 * class. This class supplies only the constructors and the hooks that read and write the error
 * slot. The error is stored as a parcelable object.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.loadable;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModelPersistentState;

public abstract class BaseActivityModelPersistentState<OperationRequest extends BaseOperationRequest> 
		extends
		BaseLoadableUserActivityModelPersistentState<OperationRequest, ErrorHandler.Error> implements Parcelable 
{
	// -----------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------

	public BaseActivityModelPersistentState() {}

	/**
	 * The state field is inherited from the library base, so it is set directly here rather than
	 * through a super constructor.
	 */
	public BaseActivityModelPersistentState(final BaseLoadableUserActivityModel.State state) {
		this.state = state;
	}

	/**
	 * Parcel reading of the inherited fields is left entirely to the base class.
	 */
	public BaseActivityModelPersistentState(final Parcel in) {
		super(in);
	}

	// -----------------------------------------------------------
	// Operations.
	// -----------------------------------------------------------

	@Override
	protected final ErrorHandler.Error onReadError(final Parcel in) {
		// This uses the error class's own loader so the unparcelled object can be instantiated as
		// that type.
		return (ErrorHandler.Error) ParcelUtils.readParcelableObject(in,
				ErrorHandler.Error.class.getClassLoader());
	}

	/**
	 * This must mirror onReadError and write the same single parcelable object, or reads after it
	 * fall out of step.
	 */
	@Override
	protected final boolean onWriteError(
			final ErrorHandler.Error error, final Parcel out, final int flags) {
		ParcelUtils.writeParcelableObject(error, out, flags);
		// Returning true reports that the error was written.
		return true;
	}

}
// class BaseActivityModelPersistentState
