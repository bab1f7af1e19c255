/*
 * Parcelable holder for the sign-up details, so that a SignUpModel can be rebuilt with the same
 * entered values. The no-argument constructor gives the starting state: WORKING, with all five
 * strings null. The Parcel constructor and writeToParcel read and write the base fields first,
 * then the five strings in one fixed order.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class SignUpModelPersistentState
        extends BaseActivityModelPersistentState<SignUpModel.OperationRequest> {

    /**
     * Standard Parcelable factory that the platform uses when unpacking a parcel of this type.
     */
    public static final Parcelable.Creator<SignUpModelPersistentState> CREATOR = new Parcelable.Creator<SignUpModelPersistentState>() {
        @Override
        public SignUpModelPersistentState createFromParcel(Parcel in) {
            return new SignUpModelPersistentState(in);
        }

        @Override
        public SignUpModelPersistentState[] newArray(int size) {
            return new SignUpModelPersistentState[size];
        }
    };

    public String email;
    public String nickname;
    public String firstName;
    public String lastName;
    public String password;

    public SignUpModelPersistentState() {
        super(BaseLoadableUserActivityModel.State.WORKING);

        email = null;
        nickname = null;
        firstName = null;
        lastName = null;
        password = null;
    }

    public SignUpModelPersistentState(Parcel in) {
        super(in);

        // The order must match writeToParcel exactly: email, nickname, first name, last name,
        // password. Swapping two lines would silently swap the values.
        email = ParcelUtils.readStringObject(in);
        nickname = ParcelUtils.readStringObject(in);
        firstName = ParcelUtils.readStringObject(in);
        lastName = ParcelUtils.readStringObject(in);
        password = ParcelUtils.readStringObject(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data must be written first, because the Parcel constructor calls super(in) before
        // reading the strings.
        super.writeToParcel(dest, flags);

        ParcelUtils.writeStringObject(email, dest);
        ParcelUtils.writeStringObject(nickname, dest);
        ParcelUtils.writeStringObject(firstName, dest);
        ParcelUtils.writeStringObject(lastName, dest);
        ParcelUtils.writeStringObject(password, dest);
    }

    @Override
    protected SignUpModel.OperationRequest onReadOperationRequest(Parcel source) {
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(SignUpModel.OperationRequest operation, Parcel dest, int flags) {
        return false;
    }
}
