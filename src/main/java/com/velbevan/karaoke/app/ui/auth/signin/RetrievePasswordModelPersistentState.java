/*
 * Saved state for the password-recovery model. It adds the edited e-mail after the base fields in
 * the parcel and does not persist pending operation requests.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class RetrievePasswordModelPersistentState
    extends BaseActivityModelPersistentState<RetrievePasswordModel.OperationRequest> {
    public String userEmail;

    public RetrievePasswordModelPersistentState(String userEmail) {
        // Starting state for a new screen: WORKING, with the e-mail from the startup intent.
        super(BaseLoadableUserActivityModel.State.WORKING);
        this.userEmail = userEmail;
    }

    /**
     * Used when saving; the model fills it in before it is parcelled.
     */
    public RetrievePasswordModelPersistentState() {
    }

    protected RetrievePasswordModelPersistentState(Parcel in) {
        super(in);
        // Read after the base fields, matching the order in writeToParcel.
        userEmail = ParcelUtils.readStringObject(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeStringObject(userEmail, dest);
    }

    @Override
    protected boolean onWriteOperationRequest(RetrievePasswordModel.OperationRequest operationRequest, Parcel parcel, int flags) {
        // Writes nothing and reports false, and the read side returns null, so no request is
        // restored from a parcel.
        return false;
    }

    @Override
    protected RetrievePasswordModel.OperationRequest onReadOperationRequest(Parcel source) {
        return null;
    }

    public static final Parcelable.Creator<RetrievePasswordModelPersistentState> CREATOR = new Parcelable.Creator<RetrievePasswordModelPersistentState>() {
        @Override
        public RetrievePasswordModelPersistentState createFromParcel(Parcel in) {
            return new RetrievePasswordModelPersistentState(in);
        }

        @Override
        public RetrievePasswordModelPersistentState[] newArray(int size) {
            return new RetrievePasswordModelPersistentState[size];
        }
    };
}
