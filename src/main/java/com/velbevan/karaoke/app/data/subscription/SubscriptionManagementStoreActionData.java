/*
 * A subscription management action that adds a type string after the caption. This type is
 * unrelated to PaymentMethodType, which is an enum.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SubscriptionManagementStoreActionData extends SubscriptionManagementActionData {
    /**
     * Stored as a plain string and never checked against a fixed set of values here.
     */
    public final String type;

    public SubscriptionManagementStoreActionData(String caption, String type) {
        super(caption);
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        ParcelUtils.writeStringObject(this.type, parcel);
    }

    /**
     * Reads the caption first through super(parcel), then type, the same order writeToParcel uses.
     */
    private SubscriptionManagementStoreActionData(Parcel parcel) {
        super(parcel);
        this.type = ParcelUtils.readStringObject(parcel);
    }

    public static final Creator<SubscriptionManagementStoreActionData> CREATOR = new Creator<SubscriptionManagementStoreActionData>() {

        @Override
        public SubscriptionManagementStoreActionData createFromParcel(Parcel parcel) {
            return new SubscriptionManagementStoreActionData(parcel);
        }

        @Override
        public SubscriptionManagementStoreActionData[] newArray(int size) {
            return new SubscriptionManagementStoreActionData[size];
        }
    };;
}
