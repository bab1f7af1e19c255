/*
 * A subscription management action that carries a title and a message besides the inherited
 * caption, parceled as caption, title, message.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SubscriptionManagementMessageActionData extends SubscriptionManagementActionData {
    /**
     * Same shape as the HTML action's title and url, but the second string is message text. The
     * two classes share no parent beyond the base action.
     */
    public final String title, message;

    public SubscriptionManagementMessageActionData(String caption, String title, String message) {
        super(caption);
        this.title = title;
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        ParcelUtils.writeStringObject(this.title, parcel);
        ParcelUtils.writeStringObject(this.message, parcel);
    }

    /**
     * Reads the caption through the base class, then title, then message, matching writeToParcel.
     * A mismatch would swap the two strings without any error.
     */
    private SubscriptionManagementMessageActionData(Parcel parcel) {
        super(parcel);
        this.title = ParcelUtils.readStringObject(parcel);
        this.message = ParcelUtils.readStringObject(parcel);
    }

    public static final Creator<SubscriptionManagementMessageActionData> CREATOR = new Creator<SubscriptionManagementMessageActionData>() {

        @Override
        public SubscriptionManagementMessageActionData createFromParcel(Parcel parcel) {
            return new SubscriptionManagementMessageActionData(parcel);
        }

        @Override
        public SubscriptionManagementMessageActionData[] newArray(int size) {
            return new SubscriptionManagementMessageActionData[size];
        }
    };;
}
