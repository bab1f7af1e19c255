/*
 * Carries one purchasable subscription package (its ID, title, description, two price strings and
 * accepted payment methods) and lets it be passed between Android components as a Parcelable.
 * writeToParcel writes the five strings and then the payment-method list. The private Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SubscriptionOptionData implements Parcelable {

    /**
     * Required by the Parcelable contract; Android looks up this static field by name to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SubscriptionOptionData> CREATOR;

    static {
        CREATOR = (new Parcelable.Creator<SubscriptionOptionData>() {

            public SubscriptionOptionData createFromParcel(Parcel parcel) {
                return new SubscriptionOptionData(parcel);
            }

            public SubscriptionOptionData[] newArray(int size) {
                return new SubscriptionOptionData[size];
            }

        });
    }

    public final String packageID;

    public final String title;

    public final String description;

    public final String monetaryPrice;

    public final String rewardPrice;

    /**
     * The public constructor keeps the caller's list reference as given rather than copying it.
     */
    public final List<PaymentMethodData> paymentMethods;

    public SubscriptionOptionData(String packageID, String title, String description, String monetaryPrice, String rewardPrice, List<PaymentMethodData> paymentMethods) {
        this.packageID = packageID;
        this.title = title;
        this.description = description;
        this.monetaryPrice = monetaryPrice;
        this.rewardPrice = rewardPrice;

        this.paymentMethods = paymentMethods;
    }

    private SubscriptionOptionData(Parcel source) {
        // This class loader is passed to the list reader so that the concrete PaymentMethodData
        // subclasses stored in the parcel can be resolved.
        ClassLoader cl = this.getClass().getClassLoader();
        // The read order must match writeToParcel field for field; swapping any two reads would
        // shift every later value.
        this.packageID = ParcelUtils.readStringObject(source);
        this.title = ParcelUtils.readStringObject(source);
        this.description = ParcelUtils.readStringObject(source);
        this.monetaryPrice = ParcelUtils.readStringObject(source);
        this.rewardPrice = ParcelUtils.readStringObject(source);
        this.paymentMethods = ParcelUtils.readParcelableArrayListObject(source, cl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeStringObject(this.packageID, parcel);
        ParcelUtils.writeStringObject(this.title, parcel);
        ParcelUtils.writeStringObject(this.description, parcel);
        ParcelUtils.writeStringObject(this.monetaryPrice, parcel);
        ParcelUtils.writeStringObject(this.rewardPrice, parcel);
        ParcelUtils.writeParcelableArrayListObject(this.paymentMethods, parcel, flags);
    }

}
