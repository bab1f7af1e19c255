/*
 * Parcelable saved state for SessionValidatingModel. It inherits the load state and has no
 * operations of its own to read or write.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class SessionValidatingModelPersistentState extends BaseActivityModelPersistentState<BasePersistableModel.NO_OPERATIONS>
{
    /**
     * Used by Android to rebuild the state from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<SessionValidatingModelPersistentState> CREATOR = new Parcelable.Creator<SessionValidatingModelPersistentState>()
    {
        @Override
        // begin Parcelable.Creator
        public SessionValidatingModelPersistentState createFromParcel(Parcel parcel)
        {
            return new SessionValidatingModelPersistentState(parcel);
        }
        // end Parcelable.Creator

        @Override
        // begin Parcelable.Creator
        public SessionValidatingModelPersistentState[] newArray(int size)
        {
            return new SessionValidatingModelPersistentState[size];
        }
        // end Parcelable.Creator
    };

    public SessionValidatingModelPersistentState()
    {
        // A new state starts in LOADING.
        super(BaseLoadableUserActivityModel.State.LOADING);
    }

    public SessionValidatingModelPersistentState(Parcel parcel)
    {
        super(parcel);
    }

    /**
     * This model runs no operations, so nothing is read and null is returned.
     */
    @Override
    protected BasePersistableModel.NO_OPERATIONS onReadOperationRequest(Parcel parcel)
    {
        return null;
    }

    /**
     * Likewise, nothing is written and false is returned.
     */
    @Override
    protected boolean onWriteOperationRequest(BasePersistableModel.NO_OPERATIONS operation, Parcel parcel, int flags)
    {
        return false;
    }
}
