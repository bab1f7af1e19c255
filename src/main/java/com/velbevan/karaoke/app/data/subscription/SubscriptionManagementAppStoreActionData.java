/*
 * A subscription management action that holds only a caption and has no fields of its own. Only
 * its class sets it apart from the other actions, not its data.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

public class SubscriptionManagementAppStoreActionData extends SubscriptionManagementActionData {
    public SubscriptionManagementAppStoreActionData(String caption) {
        super(caption);
    }

    private SubscriptionManagementAppStoreActionData(Parcel parcel) {
        super(parcel);
    }

    /**
     * Rebuilds only the caption. Nothing in the parcelled data itself separates this action from
     * the other caption-only actions.
     */
    public static final Creator<SubscriptionManagementAppStoreActionData> CREATOR = new Creator<SubscriptionManagementAppStoreActionData>() {

        @Override
        public SubscriptionManagementAppStoreActionData createFromParcel(Parcel parcel) {
            return new SubscriptionManagementAppStoreActionData(parcel);
        }

        @Override
        public SubscriptionManagementAppStoreActionData[] newArray(int size) {
            return new SubscriptionManagementAppStoreActionData[size];
        }
    };;
}
