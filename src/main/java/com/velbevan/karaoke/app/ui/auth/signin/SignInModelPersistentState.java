/*
 * Parcelable saved state for SignInModel that adds the email and password to the base
 * activity-model state. writeToParcel writes the base fields, then email, then password, and the
 * Parcel constructor reads them back in that same order. In-flight operation requests are never
 * stored: reading yields null and writing reports false.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class SignInModelPersistentState extends BaseActivityModelPersistentState<SignInModel.OperationRequest> {

    /**
     * Used by Android to rebuild this state from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<SignInModelPersistentState> CREATOR = new Parcelable.Creator<SignInModelPersistentState>() {
        @Override
        public SignInModelPersistentState createFromParcel(Parcel in) {
            return new SignInModelPersistentState(in);
        }

        @Override
        public SignInModelPersistentState[] newArray(int size) {
            return new SignInModelPersistentState[size];
        }
    };

    public String email;
    public String password;

    public SignInModelPersistentState() {
        email = null;
        password = null;
    }


    /**
     * Read order must match writeToParcel: base fields, then email, then password.
     */
    public SignInModelPersistentState(Parcel in) {
        super(in);
        email = in.readString();
        password = in.readString();
    }

    /**
     * Fresh state in WORKING, with the user's email prefilled and an empty password.
     */
    public SignInModelPersistentState(AuthorizationManager authManager) {
        super(BaseLoadableUserActivityModel.State.WORKING);
        email = authManager.getUserEmail();
        password = "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(email);
        dest.writeString(password);
    }

    @Override
    protected SignInModel.OperationRequest onReadOperationRequest(Parcel in) {
        // No operation request is restored, so a running sign-in is not resumed from a parcel.
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(SignInModel.OperationRequest operationRequest, Parcel out, int flags) {
        return false;
    }
}
