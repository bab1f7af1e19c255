/*
 * A gateway payment method fixed to the EBS type; its stored fields and parcel layout all come
 * from its two superclasses.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

public class EBSPaymentMethodData extends GatewayPaymentMethodData {
    public EBSPaymentMethodData(String id, String caption, String price, String currencyID, boolean isRecurring) {
        super(PaymentMethodType.EBS, id, caption, price, currencyID, isRecurring);
    }

    /**
     * Private because only the CREATOR rebuilds from a Parcel. The superclass constructors read
     * type, id, caption, price, currency and the recurring flag in write order.
     */
    private EBSPaymentMethodData(Parcel parcel) {
        super(parcel);
    }

    public static final Creator<EBSPaymentMethodData> CREATOR = new Creator<EBSPaymentMethodData>() {

        @Override
        public EBSPaymentMethodData createFromParcel(Parcel parcel) {
            return new EBSPaymentMethodData(parcel);
        }

        @Override
        public EBSPaymentMethodData[] newArray(int size) {
            return new EBSPaymentMethodData[size];
        }
    };;

}
