/*
 * Base Parcelable for payment methods. Each method has a PaymentMethodType, an id and a caption,
 * and these are written to the parcel ahead of any subclass fields.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class PaymentMethodData implements Parcelable {
    public final PaymentMethodType type;
    
    public final String id, caption;

    protected PaymentMethodData(PaymentMethodType type, String id, String caption) {
        this.type = type;
        this.id = id;
        this.caption = caption;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeEnumInt(this.type, parcel);
        ParcelUtils.writeStringObject(this.id, parcel);
        ParcelUtils.writeStringObject(this.caption, parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * values() returns a new array on every call, so it is cached once here. It is handed to the
     * reader, which resolves the stored int against this array in declaration order.
     */
    private static final PaymentMethodType[] TYPES = PaymentMethodType.values();

    protected PaymentMethodData(Parcel parcel) {
        this.type = ParcelUtils.readEnumInt(parcel, TYPES);
        this.id = ParcelUtils.readStringObject(parcel);
        this.caption = ParcelUtils.readStringObject(parcel);
    }
}
