/*
 * A gateway payment method fixed to the PAYPAL type. It adds no fields, so its parcel layout is
 * exactly that of GatewayPaymentMethodData.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

public class PaypalPaymentMethodData extends GatewayPaymentMethodData {
    public PaypalPaymentMethodData(String id, String caption, String price, String currencyID, boolean isRecurring) {
        super(PaymentMethodType.PAYPAL, id, caption, price, currencyID, isRecurring);
    }

    private PaypalPaymentMethodData(Parcel parcel) {
        super(parcel);
    }

    /**
     * Android needs this to rebuild this concrete class from a Parcel; newArray only sizes an
     * array of nulls.
     */
    public static final Creator<PaypalPaymentMethodData> CREATOR = new Creator<PaypalPaymentMethodData>() {

        @Override
        public PaypalPaymentMethodData createFromParcel(Parcel parcel) {
            return new PaypalPaymentMethodData(parcel);
        }

        @Override
        public PaypalPaymentMethodData[] newArray(int size) {
            return new PaypalPaymentMethodData[size];
        }
    };;
}
