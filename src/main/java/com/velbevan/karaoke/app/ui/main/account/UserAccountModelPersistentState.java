/*
 * Keeps the user account screen's state across recreation: the base coordinated state plus the
 * loaded account info, written to and read from a Parcel. CREATOR rebuilds instances through the
 * Parcel constructor, which restores the base fields before the account info. Operation requests
 * are never carried in the parcel, because the write hook returns false and the read hook returns
 * null.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.account.AccountInfo;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseDataCoordinatedPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

class UserAccountModelPersistentState extends BaseDataCoordinatedPersistentState<UserAccountModel.OperationRequest> {
    /**
     * Parcelable requires this creator so the framework can rebuild the state; each call goes to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<UserAccountModelPersistentState> CREATOR = new Parcelable.Creator<UserAccountModelPersistentState>() {
        @Override
        public UserAccountModelPersistentState createFromParcel(Parcel in) {
            return new UserAccountModelPersistentState(in);
        }

        @Override
        public UserAccountModelPersistentState[] newArray(int size) {
            return new UserAccountModelPersistentState[size];
        }
    };

    /**
     * Account data is written after the base fields, so it must also be read after them.
     */
    public AccountInfo accountInfo;

    public UserAccountModelPersistentState() {
        super();
    }

    public UserAccountModelPersistentState(Context context) {
        // A new state begins in LOADING.
        super(context, BaseLoadableUserActivityModel.State.LOADING);
    }

    protected UserAccountModelPersistentState(Parcel in) {
        // Read order must match writeToParcel: base fields first, then accountInfo.
        super(in);
        this.accountInfo = (AccountInfo) ParcelUtils.readParcelableObject(in, AccountInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelableObject(this.accountInfo, dest, flags);
    }

    @Override
    protected UserAccountModel.OperationRequest onReadOperationRequest(Parcel in) {
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(UserAccountModel.OperationRequest request, Parcel dest, int flags) {
        return false;
    }
}
