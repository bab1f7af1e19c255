/*
 * A subscription management action that carries a title and a url besides the inherited caption;
 * its parcel layout is caption, title, url.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SubscriptionManagementHTMLActionData extends SubscriptionManagementActionData {
    public final String title, url;

    public SubscriptionManagementHTMLActionData(String caption, String title, String url) {
        super(caption);
        this.title = title;
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The caption must go first because the Parcel constructor calls super(parcel), which
        // reads it before title and url.
        super.writeToParcel(parcel, flags);
        ParcelUtils.writeStringObject(this.title, parcel);
        ParcelUtils.writeStringObject(this.url, parcel);
    }

    /**
     * Field order here mirrors writeToParcel. Swapping title and url on only one side would
     * silently exchange their values, since both are strings.
     */
    private SubscriptionManagementHTMLActionData(Parcel parcel) {
        super(parcel);
        this.title = ParcelUtils.readStringObject(parcel);
        this.url = ParcelUtils.readStringObject(parcel);
    }

    public static final Creator<SubscriptionManagementHTMLActionData> CREATOR = new Creator<SubscriptionManagementHTMLActionData>() {

        @Override
        public SubscriptionManagementHTMLActionData createFromParcel(Parcel parcel) {
            return new SubscriptionManagementHTMLActionData(parcel);
        }

        @Override
        public SubscriptionManagementHTMLActionData[] newArray(int size) {
            return new SubscriptionManagementHTMLActionData[size];
        }
    };;
}
