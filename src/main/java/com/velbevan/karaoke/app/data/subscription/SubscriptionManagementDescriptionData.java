/*
 * Holds a heading and a description string as a Parcelable value, written and read in
 * heading-then-description order. SubscriptionManagementOptionsData keeps a list of these.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SubscriptionManagementDescriptionData implements Parcelable {
    /**
     * These fields are final and assigned once in each constructor, so an instance never changes
     * after creation or unparceling.
     */
    public final String heading, description;

    public SubscriptionManagementDescriptionData(String heading, String description) {
        this.heading = heading;
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeStringObject(this.heading, parcel);
        ParcelUtils.writeStringObject(this.description, parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so only the CREATOR below reads instances from a Parcel. A subclass could not
     * extend this parcel layout through it.
     */
    private SubscriptionManagementDescriptionData(Parcel parcel) {
        this.heading = ParcelUtils.readStringObject(parcel);
        this.description = ParcelUtils.readStringObject(parcel);
    }

    public static final Creator<SubscriptionManagementDescriptionData> CREATOR = new Creator<SubscriptionManagementDescriptionData>() {

        @Override
        public SubscriptionManagementDescriptionData createFromParcel(Parcel parcel) {
            return new SubscriptionManagementDescriptionData(parcel);
        }

        @Override
        public SubscriptionManagementDescriptionData[] newArray(int size) {
            return new SubscriptionManagementDescriptionData[size];
        }
    };;
}
