/*
 * Represents the gateway-backed payment method tagged PaymentMethodType.TWO_CHECKOUT and adds no
 * fields of its own. It passes its name, description, gateway key, client ID and test-mode flag up
 * to GatewayPaymentMethodData, and it leaves parcel writing to the inherited writeToParcel.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

public class TwoCheckoutPaymentMethodData extends GatewayPaymentMethodData {

    public static final Parcelable.Creator<TwoCheckoutPaymentMethodData> CREATOR;

    static {
        CREATOR = (new Parcelable.Creator<TwoCheckoutPaymentMethodData>() {

            public TwoCheckoutPaymentMethodData createFromParcel(Parcel parcel) {
                return new TwoCheckoutPaymentMethodData(parcel);
            }

            public TwoCheckoutPaymentMethodData[] newArray(int size) {
                return new TwoCheckoutPaymentMethodData[size];
            }

        });
    }

    public TwoCheckoutPaymentMethodData(String name, String description, String gatewayKey, String gatewayClientId, boolean isTestMode) {
        super(PaymentMethodType.TWO_CHECKOUT, name, description, gatewayKey, gatewayClientId, isTestMode);
    }

    /**
     * Reading is delegated entirely to the superclass, which matches the inherited write layout.
     */
    private TwoCheckoutPaymentMethodData(Parcel source) {
        super(source);
    }

}
