/*
 * Carries the account's subscription state across a Parcel. writeToParcel writes the state through
 * ParcelUtils as an int, and CREATOR rebuilds the object with the protected Parcel constructor,
 * which reads that int back against STATES, so the two sides must stay symmetric.
 */
package com.velbevan.karaoke.app.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

/**
 * Parcelable state of the account's subscription, as AccountInfo carries it.
 */
public class SubscriptionInfo implements Parcelable {

    /**
     * Kept once, because each values() call returns a new array; the Parcel constructor hands it
     * to ParcelUtils to map the stored int back to a constant.
     */
    private static final State[] STATES = State.values();

    public static final Creator<SubscriptionInfo> CREATOR = new Creator<SubscriptionInfo>() {

        @Override
        public SubscriptionInfo createFromParcel(Parcel source) {
            return new SubscriptionInfo(source);
        }

        @Override
        public SubscriptionInfo[] newArray(int size) {
            return new SubscriptionInfo[size];
        }

    };

    public enum State {
        EXPIRED,
        SUBSCRIBED,
        RECURRING
    }

    public final State state;

    public SubscriptionInfo(final State state) {
        super();

        this.state = state;
    }

    protected SubscriptionInfo(Parcel in) {
        this.state = ParcelUtils.readEnumInt(in, STATES);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnumInt(this.state, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
