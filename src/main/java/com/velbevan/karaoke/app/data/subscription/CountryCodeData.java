/*
 * Pairs a country code with its display caption as a Parcelable value, written and read as plain
 * Parcel strings in code-then-caption order.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryCodeData implements Parcelable {
    public CountryCodeData(String code, String caption) {
        this.code   = code;
        this.caption= caption;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Unlike the billing classes, this uses Parcel.writeString directly, which accepts null.
        // readString in the constructor must follow the same code-then-caption order.
        parcel.writeString(this.code);
        parcel.writeString(this.caption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CountryCodeData(Parcel parcel) {
        this.code   = parcel.readString();
        this.caption= parcel.readString();
    }

    public final String code, caption;

    public static final Parcelable.Creator<CountryCodeData> CREATOR = new Creator<CountryCodeData>() {

        @Override
        public CountryCodeData createFromParcel(Parcel parcel) {
            return new CountryCodeData(parcel);
        }

        @Override
        public CountryCodeData[] newArray(int size) {
            return new CountryCodeData[size];
        }
    };
}
