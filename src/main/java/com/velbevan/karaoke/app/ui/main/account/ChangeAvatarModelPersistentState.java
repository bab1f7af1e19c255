/*
 * Parcelable snapshot for ChangeAvatarModel: the base state plus the avatar bitmap, either created
 * fresh in LOADING or rebuilt from a parcel through CREATOR. Pending operation requests are not
 * parcelled, so writing one reports false and reading one back yields null.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class ChangeAvatarModelPersistentState extends BaseActivityModelPersistentState<ChangeAvatarModel.OperationRequest> {

    public Bitmap avatarBitmap;

    public ChangeAvatarModelPersistentState() {
        // A state built without a parcel starts the model at LOADING.
        super(BaseLoadableUserActivityModel.State.LOADING);
    }

    public ChangeAvatarModelPersistentState(Parcel source) {
        super(source);
        // Read after super so the field order matches writeToParcel; Parcel values must be read in
        // the order they were written.
        avatarBitmap = ParcelUtils.readBitmap(source);
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, after the base fields, which is the order the Parcel constructor reads
        // them.
        ParcelUtils.writeBitmap(avatarBitmap, dest);
    }

    public static final Parcelable.Creator<ChangeAvatarModelPersistentState> CREATOR = new Parcelable.Creator<ChangeAvatarModelPersistentState>() {
        public ChangeAvatarModelPersistentState createFromParcel(Parcel source) {
            return new ChangeAvatarModelPersistentState(source);
        }

        public ChangeAvatarModelPersistentState[] newArray(int size) {
            return new ChangeAvatarModelPersistentState[size];
        }
    };

    @Override
    protected ChangeAvatarModel.OperationRequest onReadOperationRequest(Parcel source) {
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(ChangeAvatarModel.OperationRequest operationRequest, Parcel dest, int flags) {
        return false;
    }
}
