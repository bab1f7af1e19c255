/*
 * Adds no fields or behaviour to its parent persistent state. It is a distinct type with the same
 * three constructors passed straight through. BasePersistableDataCoordinatedModel takes this type
 * in its constructor.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.loadable;

import android.content.Context;
import android.os.Parcel;

import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public abstract class
BaseDataCoordinatedPersistentState<OperationRequest extends BaseOperationRequest>
		extends
BaseDataCoordinatingPersistentState<OperationRequest>
{
	// -----------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------

	public BaseDataCoordinatedPersistentState() {}

	/**
	 * A fresh instance gets its instance id generated from the context by the parent.
	 */
	public BaseDataCoordinatedPersistentState(
			final Context context, final BaseLoadableUserActivityModel.State state) {
		super(context, state);
	}

	/**
	 * A restored instance reads its id back from the parcel in the parent.
	 */
	public BaseDataCoordinatedPersistentState(final Parcel in) {
		super(in);
	}

}
// class BaseDataCoordinatedPersistentState
