/*
 * Parcelable snapshot of the referrer picker model. The base class handles the item list, state
 * and operation fields, and this subclass adds the five sign-up strings. Items are parcelled one
 * at a time through onWriteListItem and onReadListItem. A pending operation request is never
 * written and always reads back as null. The six-argument constructor builds the initial WORKING
 * state with the given referrers as items, and CREATOR rebuilds an instance from a parcel.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistentState;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class PickReferrerModelPersistentState extends BasePersistentState<ReferrerData, PickReferrerModel.OperationRequest> {

    /**
     * Used empty by the model when saving, then filled in by populateSavedState.
     */
    public PickReferrerModelPersistentState() {
    }

    /**
     * The strings are read after the base fields, in the same order writeToParcel writes them. A
     * new field must go at the same position in both methods.
     */
    public PickReferrerModelPersistentState(Parcel in) {
        super(in);
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        nickname = in.readString();
        password = in.readString();
    }

    public PickReferrerModelPersistentState(String email, String firstName, String lastName, String nickname, String password, List<ReferrerData> referrers) {
        super(BaseLoadableTableUserActivityModel.State.WORKING);
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.password = password;
        // items becomes this same list object, and a null list leaves items null.
        items = referrers;
        state = BaseLoadableTableUserActivityModel.State.WORKING;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nickname);
        dest.writeString(password);
    }

    @Override
    protected ReferrerData onReadListItem(Parcel in) {
        // The class loader of ReferrerData is passed so the parcelled items can be recreated as
        // that class.
        return (ReferrerData) ParcelUtils.readParcelableObject(in, ReferrerData.class.getClassLoader());
    }

    @Override
    protected void onWriteListItem(ReferrerData item, Parcel out, int flags) {
        ParcelUtils.writeParcelableObject(item, out, flags);
    }

    @Override
    protected PickReferrerModel.OperationRequest onReadOperationRequest(Parcel in) {
        // Always null, to match onWriteOperationRequest, which writes nothing.
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(PickReferrerModel.OperationRequest item, Parcel out, int flags) {
        // Writes nothing for the operation request and returns false.
        return false;
    }

    public String email = null;
    public String firstName = null;
    public String lastName = null;
    public String nickname = null;
    public String password = null;


    /**
     * Required by Parcelable; createFromParcel goes through the Parcel constructor above.
     */
    public static final Parcelable.Creator<PickReferrerModelPersistentState> CREATOR = new Parcelable.Creator<PickReferrerModelPersistentState>() {
        @Override
        public PickReferrerModelPersistentState createFromParcel(Parcel in) {
            return new PickReferrerModelPersistentState(in);
        }

        @Override
        public PickReferrerModelPersistentState[] newArray(int size) {
            return new PickReferrerModelPersistentState[size];
        }
    };
}
