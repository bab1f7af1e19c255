/*
 * Payment method tagged PaymentMethodType.WEB_STORE that adds a store URL to the base name and
 * description. In a parcel, the URL comes after whatever PaymentMethodData writes.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class WebStorePaymentMethodData extends PaymentMethodData {

    public static final Parcelable.Creator<WebStorePaymentMethodData> CREATOR;

    static {
        CREATOR = (new Parcelable.Creator<WebStorePaymentMethodData>() {

            public WebStorePaymentMethodData createFromParcel(Parcel parcel) {
                return new WebStorePaymentMethodData(parcel);
            }

            public WebStorePaymentMethodData[] newArray(int size) {
                return new WebStorePaymentMethodData[size];
            }

        });
    }

    public final String url;

    public WebStorePaymentMethodData(String name, String description, String url) {
        super(PaymentMethodType.WEB_STORE, name, description);

        this.url = url;
    }

    /**
     * super(source) must run first so that the base fields are consumed before the URL, mirroring
     * writeToParcel.
     */
    private WebStorePaymentMethodData(Parcel source) {
        super(source);

        this.url = ParcelUtils.readStringObject(source);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields are written before the URL; the Parcel constructor relies on this order.
        super.writeToParcel(parcel, flags);

        ParcelUtils.writeStringObject(this.url, parcel);
    }

}
