/*
 * Carries nine billing contact strings (name, two address lines, city, state, country code, postal
 * code, phone and email) as public final fields, and makes them Parcelable so they can pass
 * between Android components. writeToParcel and the Parcel constructor use the same nine-field
 * order. The CREATOR rebuilds instances through that constructor. The two must stay in step
 * because a Parcel holds values by position, not by name.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class BillingDetailsData implements Parcelable {
    public BillingDetailsData(String name, String addressLine1, String addressLine2, String city, String state, String countryCode, String postalCode, String phone, String email) {
        this.name        = name;
        this.addressLine1= addressLine1;
        this.addressLine2= addressLine2;
        this.city        = city;
        this.state       = state;
        this.countryCode = countryCode;
        this.postalCode  = postalCode;
        this.phone       = phone;
        this.email       = email;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel layout. Adding, removing or moving a field needs the same
        // change in the Parcel constructor, or every later field is read into the wrong slot.
        ParcelUtils.writeStringObject(this.name, parcel);
        ParcelUtils.writeStringObject(this.addressLine1, parcel);
        ParcelUtils.writeStringObject(this.addressLine2, parcel);
        ParcelUtils.writeStringObject(this.city, parcel);
        ParcelUtils.writeStringObject(this.state, parcel);
        ParcelUtils.writeStringObject(this.countryCode, parcel);
        ParcelUtils.writeStringObject(this.postalCode, parcel);
        ParcelUtils.writeStringObject(this.phone, parcel);
        ParcelUtils.writeStringObject(this.email, parcel);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is protected, so both the
     * CREATOR and subclasses can reach it.
     */
    protected BillingDetailsData(Parcel parcel) {
        this.name        = ParcelUtils.readStringObject(parcel);
        this.addressLine1= ParcelUtils.readStringObject(parcel);
        this.addressLine2= ParcelUtils.readStringObject(parcel);
        this.city        = ParcelUtils.readStringObject(parcel);
        this.state       = ParcelUtils.readStringObject(parcel);
        this.countryCode = ParcelUtils.readStringObject(parcel);
        this.postalCode  = ParcelUtils.readStringObject(parcel);
        this.phone       = ParcelUtils.readStringObject(parcel);
        this.email       = ParcelUtils.readStringObject(parcel);
    }

    public final String name, addressLine1, addressLine2, city, state, countryCode, postalCode, phone, email;

    public static final Parcelable.Creator<BillingDetailsData> CREATOR = new Parcelable.Creator<BillingDetailsData>() {

        @Override
        public BillingDetailsData createFromParcel(Parcel parcel) {
            return new BillingDetailsData(parcel);
        }

        @Override
        public BillingDetailsData[] newArray(int size) {
            return new BillingDetailsData[size];
        }
    };
}
