/*
 * Parcelable saved state for SongsOfPersonModel. It adds the person type and ID to the list's base
 * state. The enum type goes through ParcelUtils' Serializable helpers, and the ID is written as a
 * plain string.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.karaokelist.PersonData;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SongsOfPersonModelPersistentState extends KaraokeListModelPersistentState {

    public static final Parcelable.Creator<SongsOfPersonModelPersistentState> CREATOR = new Parcelable.Creator<SongsOfPersonModelPersistentState>() {
        @Override
        public SongsOfPersonModelPersistentState createFromParcel(Parcel source) {
            return new SongsOfPersonModelPersistentState(source);
        }

        @Override
        public SongsOfPersonModelPersistentState[] newArray(int size) {
            return new SongsOfPersonModelPersistentState[size];
        }
    };

    public PersonData.PersonType personType;
    public String personID;

    /**
     * No-argument form used when saving, where populatePersistentState sets the fields afterwards.
     */
    public SongsOfPersonModelPersistentState() {
    }

    public SongsOfPersonModelPersistentState(Context context, PersonData.PersonType personType, String personID) {

        super(context);
        this.personType = personType;
        this.personID = personID;
    }

    public SongsOfPersonModelPersistentState(Parcel in) {

        super(in);
        // The read order (base fields, then type, then ID) must match writeToParcel exactly, or
        // later values are read from the wrong position.
        this.personType = (PersonData.PersonType) ParcelUtils.readSerializableObject(in);
        this.personID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        // The type is written before the ID, in the order the Parcel constructor reads them back.
        ParcelUtils.writeSerializableObject(this.personType, dest);
        dest.writeString(this.personID);
    }
}
