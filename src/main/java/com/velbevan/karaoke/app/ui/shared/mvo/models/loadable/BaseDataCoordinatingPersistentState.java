/*
 * Extends the activity model snapshot with a long instance id. The id is generated once, when the
 * state is first built from a context. After that it travels through the parcel, so a recreated
 * model gets the same id back.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.loadable;

import android.content.Context;
import android.os.Parcel;

import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.android.app.ActivityUUID;
import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public abstract class
BaseDataCoordinatingPersistentState<OperationRequest extends BaseOperationRequest>
		extends
BaseActivityModelPersistentState<OperationRequest>
{
	// -----------------------------------------------------------
	// State.
	// -----------------------------------------------------------

	public long				instanceUUID;

	// -----------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------

	public BaseDataCoordinatingPersistentState() {}

	/**
	 * Use this constructor only for a first creation, because it always makes a new id.
	 */
	public BaseDataCoordinatingPersistentState(
			final Context context, final BaseLoadableUserActivityModel.State state) {
		super(state);
		instanceUUID
				= ActivityUUID.generateUUID(context);
	}

	public BaseDataCoordinatingPersistentState(final Parcel in) {
		super(in);
		// The id is read after the inherited fields, matching the order writeToParcel uses.
		instanceUUID
		= ParcelUtils.readLong(in);
	}

	// -----------------------------------------------------------
	// Operations.
	// -----------------------------------------------------------

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		// The superclass fields must be written first, so that the parcel constructor reads them
		// back in the same sequence.
		super.writeToParcel(out, flags);
		ParcelUtils.writeLong(instanceUUID, out);
	}

}
// class BaseDataCoordinatingPersistentState
