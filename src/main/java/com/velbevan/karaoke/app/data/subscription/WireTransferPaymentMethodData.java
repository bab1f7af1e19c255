/*
 * Payment method tagged PaymentMethodType.WIRE_TRANSFER that carries only the base name and
 * description, with no extra fields.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

public class WireTransferPaymentMethodData extends PaymentMethodData {

    public static final Parcelable.Creator<WireTransferPaymentMethodData> CREATOR;

    static {
        // A CREATOR specific to this subclass lets a parcel rebuild this concrete type rather than
        // the base class.
        CREATOR = (new Parcelable.Creator<WireTransferPaymentMethodData>() {

            public WireTransferPaymentMethodData createFromParcel(Parcel parcel) {
                return new WireTransferPaymentMethodData(parcel);
            }

            public WireTransferPaymentMethodData[] newArray(int size) {
                return new WireTransferPaymentMethodData[size];
            }

        });
    }

    public WireTransferPaymentMethodData(String name, String description) {
        super(PaymentMethodType.WIRE_TRANSFER, name, description);
    }

    /**
     * Parcel reading is left entirely to PaymentMethodData, since this class writes nothing extra.
     */
    private WireTransferPaymentMethodData(Parcel source) {
        super(source);
    }

}
