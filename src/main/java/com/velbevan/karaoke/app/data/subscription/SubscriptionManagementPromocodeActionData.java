/*
 * A subscription management action holding only a caption, the same stored data as the app-store
 * action; only its class marks it as the promocode action.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

public class SubscriptionManagementPromocodeActionData extends SubscriptionManagementActionData {
    public SubscriptionManagementPromocodeActionData(String caption) {
        super(caption);
    }

    /**
     * Reads just the caption through the base constructor, since this class writes nothing after
     * it.
     */
    private SubscriptionManagementPromocodeActionData(Parcel parcel) {
        super(parcel);
    }

    public static final Creator<SubscriptionManagementPromocodeActionData> CREATOR = new Creator<SubscriptionManagementPromocodeActionData>() {

        @Override
        public SubscriptionManagementPromocodeActionData createFromParcel(Parcel parcel) {
            return new SubscriptionManagementPromocodeActionData(parcel);
        }

        @Override
        public SubscriptionManagementPromocodeActionData[] newArray(int size) {
            return new SubscriptionManagementPromocodeActionData[size];
        }
    };;
}
