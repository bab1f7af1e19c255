/*
 * Bundles a reward-points string with a list of subscription options so that the pair can be
 * passed as a Parcelable. The reward string is written first and the option list second, so
 * writeToParcel and the Parcel constructor must stay in step.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SubscriptionOptionsData implements Parcelable {

    public static final Parcelable.Creator<SubscriptionOptionsData> CREATOR;

    static {
        CREATOR = (new Parcelable.Creator<SubscriptionOptionsData>() {

            public SubscriptionOptionsData createFromParcel(Parcel parcel) {
                return new SubscriptionOptionsData(parcel);
            }

            public SubscriptionOptionsData[] newArray(int size) {
                return new SubscriptionOptionsData[size];
            }
        });
    }

    public final String rewardPointsString;

    public final List<SubscriptionOptionData> options;

    public SubscriptionOptionsData(String rewardPoints, List<SubscriptionOptionData> options) {
        this.rewardPointsString = rewardPoints;

        // Copies into a new ArrayList so later changes to the caller's list do not reach this
        // object; a null list makes addAll throw NullPointerException.
        this.options = new ArrayList<SubscriptionOptionData>();
        this.options.addAll(options);
    }

    protected SubscriptionOptionsData(Parcel source) {
        // The element class's loader is used because the list holds SubscriptionOptionData items.
        ClassLoader cl = SubscriptionOptionData.class.getClassLoader();
        this.rewardPointsString = ParcelUtils.readStringObject(source);
        this.options = ParcelUtils.readParcelableArrayListObject(source, cl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeStringObject(this.rewardPointsString, parcel);
        ParcelUtils.writeParcelableArrayListObject(this.options, parcel, flags);
    }

}
