/*
 * Parcelable snapshot of UserRecordingsModel: the user id, the two recording counts and the other
 * users' size, appended after the base state fields. The parcel constructor reads the fields in
 * the order writeToParcel writes them. Operation requests are not written, and reading one yields
 * null.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class UserRecordingsModelPersistentState extends BaseActivityModelPersistentState<UserRecordingsModel.OperationRequest> {
    public String userUUID;

    public int numUserRecordings;
    public int numOtherUsersRecordings;
    public long otherUsersRecordingsSize;

    /**
     * Used when saving; the fields are filled afterwards by
     * UserRecordingsModel.populateSavedState.
     */
    public UserRecordingsModelPersistentState() {
    }

    /**
     * Default for a model with nothing restored: it carries only the user id and marks the state
     * as LOADING.
     */
    public UserRecordingsModelPersistentState(String userUUID) {
        super(BaseLoadableUserActivityModel.State.LOADING);
        this.userUUID = userUUID;
    }

    @Override
    protected UserRecordingsModel.OperationRequest onReadOperationRequest(Parcel in) {
        // Nothing is stored for an operation request, so none is rebuilt.
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(UserRecordingsModel.OperationRequest registerRequest, Parcel out, int flags) {
        return false;
    }

    protected UserRecordingsModelPersistentState(Parcel in) {
        // The read order must match writeToParcel exactly (base fields, string, int, int, long),
        // or every later field is read from the wrong position.
        super(in);
        userUUID = ParcelUtils.readStringObject(in);
        numUserRecordings = ParcelUtils.readInt(in);
        numOtherUsersRecordings = ParcelUtils.readInt(in);
        otherUsersRecordingsSize = ParcelUtils.readLong(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeStringObject(userUUID, dest);
        ParcelUtils.writeInt(numUserRecordings, dest);
        ParcelUtils.writeInt(numOtherUsersRecordings, dest);
        ParcelUtils.writeLong(otherUsersRecordingsSize, dest);
    }

    /**
     * Lets Android rebuild this state from a Parcel through the protected parcel constructor.
     */
    public static final Parcelable.Creator<UserRecordingsModelPersistentState> CREATOR = new Parcelable.Creator<UserRecordingsModelPersistentState>() {
        @Override
        public UserRecordingsModelPersistentState createFromParcel(Parcel in) {
            return new UserRecordingsModelPersistentState(in);
        }

        @Override
        public UserRecordingsModelPersistentState[] newArray(int size) {
            return new UserRecordingsModelPersistentState[size];
        }
    };
}
