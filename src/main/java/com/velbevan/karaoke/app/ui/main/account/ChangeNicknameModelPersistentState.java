/*
 * Parcelable snapshot of ChangeNicknameModel's edit fields: the last loaded nickname, the current
 * input and the change flag, stored after the base data-coordinated state. The no-argument
 * constructor is used when saving, the Context constructor supplies the LOADING default for a
 * model without saved state, and CREATOR rebuilds a state from a parcel. Operation requests are
 * not parcelled: writing one reports false and reading one returns null.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseDataCoordinatedPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

class ChangeNicknameModelPersistentState extends BaseDataCoordinatedPersistentState<ChangeNicknameModel.OperationRequest> {

    /**
     * These defaults hold for both non-parcel constructors until the model fills the fields in.
     */
    public String savedNickname = null;
    public String nickname = null;
    public boolean hasDataChanged = false;

    public ChangeNicknameModelPersistentState() {
    }

    public ChangeNicknameModelPersistentState(Context context) {
        // Starts the model at LOADING.
        super(context, BaseLoadableUserActivityModel.State.LOADING);
    }

    public ChangeNicknameModelPersistentState(Parcel source) {
        super(source);

        // Read in the same order writeToParcel writes them; reordering either side would swap the
        // two strings.
        savedNickname = ParcelUtils.readStringObject(source);
        nickname = ParcelUtils.readStringObject(source);
        hasDataChanged = ParcelUtils.readBoolean(source);
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Base fields first, then savedNickname, nickname and the flag, which is the order the
        // Parcel constructor expects.
        ParcelUtils.writeStringObject(savedNickname, dest);
        ParcelUtils.writeStringObject(nickname, dest);
        ParcelUtils.writeBoolean(hasDataChanged, dest);
    }

    public static final Parcelable.Creator<ChangeNicknameModelPersistentState> CREATOR = new Parcelable.Creator<ChangeNicknameModelPersistentState>() {
        public ChangeNicknameModelPersistentState createFromParcel(Parcel source) {
            return new ChangeNicknameModelPersistentState(source);
        }

        public ChangeNicknameModelPersistentState[] newArray(int size) {
            return new ChangeNicknameModelPersistentState[size];
        }
    };

    @Override
    protected ChangeNicknameModel.OperationRequest onReadOperationRequest(Parcel source) {
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(ChangeNicknameModel.OperationRequest operationRequest, Parcel dest, int flags) {
        return false;
    }
}
