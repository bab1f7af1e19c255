/*
 * Parcelable saved state for BaseReauthorizeModel. It starts in the WORKING state and carries no
 * operation request: reading one always yields null and writing one always returns false. CREATOR
 * rebuilds an instance through the parcel constructor, so the base class handles every field it
 * reads.
 */
package com.velbevan.karaoke.app.ui.auth.reauthorize;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class BaseReauthorizeModelPersistentState extends BaseActivityModelPersistentState<BaseReauthorizeModel.OperationRequest>
{
	public static final Parcelable.Creator<BaseReauthorizeModelPersistentState> CREATOR = new Parcelable.Creator<BaseReauthorizeModelPersistentState>()
	{
		@Override
		public BaseReauthorizeModelPersistentState createFromParcel(final Parcel parcel)
		{
			return new BaseReauthorizeModelPersistentState(parcel);
		}

		@Override
		public BaseReauthorizeModelPersistentState[] newArray(final int size)
		{
			return new BaseReauthorizeModelPersistentState[size];
		}
	};

	public BaseReauthorizeModelPersistentState()
	{
		// A new model state starts in WORKING, so the screen opens on its working view rather than
		// a loading step.
		super(BaseLoadableUserActivityModel.State.WORKING);
	}

	public BaseReauthorizeModelPersistentState(final Parcel parcel)
	{
		super(parcel);
	}

	@Override
	protected BaseReauthorizeModel.OperationRequest onReadOperationRequest(final Parcel parcel)
	{
		// After restoration the model never has a pending operation request to resume.
		return null;
	}

	@Override
	protected boolean onWriteOperationRequest(final BaseReauthorizeModel.OperationRequest operationRequest, final Parcel destinationParcel, final int flags)
	{
		return false;
	}
}
