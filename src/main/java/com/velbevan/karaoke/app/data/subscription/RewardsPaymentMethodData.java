/*
 * A payment method of the REWARDS type that extends PaymentMethodData directly, so it carries only
 * type, id and caption, with no price or currency.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

public class RewardsPaymentMethodData extends PaymentMethodData {
    public RewardsPaymentMethodData(String id, String caption) {
        super(PaymentMethodType.REWARDS, id, caption);
    }

    /**
     * Reads only the three base fields that the base writeToParcel wrote.
     */
    private RewardsPaymentMethodData(Parcel parcel) {
        super(parcel);
    }

    public static final Creator<RewardsPaymentMethodData> CREATOR = new Creator<RewardsPaymentMethodData>() {

        @Override
        public RewardsPaymentMethodData createFromParcel(Parcel parcel) {
            return new RewardsPaymentMethodData(parcel);
        }

        @Override
        public RewardsPaymentMethodData[] newArray(int size) {
            return new RewardsPaymentMethodData[size];
        }
    };;
}
