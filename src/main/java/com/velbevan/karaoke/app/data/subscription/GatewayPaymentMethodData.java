/*
 * Extends the base payment method with a price string, a currency id and a recurring flag; the EBS
 * and PayPal classes build on it.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class GatewayPaymentMethodData extends PaymentMethodData {
    public final String price;
    public final String currencyID;
    public final boolean isRecurring;

    protected GatewayPaymentMethodData(PaymentMethodType type, String id, String caption, String price, String currencyID, boolean isRecurring) {
        super(type, id, caption);
        this.price = price;
        this.currencyID = currencyID;
        this.isRecurring = isRecurring;
    }

    /**
     * super(parcel) must come first because the base fields sit at the front of the parcel.
     * Reading them after the price would shift every value.
     */
    protected GatewayPaymentMethodData(Parcel parcel) {
        super(parcel);
        this.price = ParcelUtils.readStringObject(parcel);
        this.currencyID = ParcelUtils.readStringObject(parcel);
        this.isRecurring = ParcelUtils.readBoolean(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Base fields are written before this class's own, matching the read order above.
        super.writeToParcel(parcel, flags);
        ParcelUtils.writeStringObject(this.price, parcel);
        ParcelUtils.writeStringObject(this.currencyID, parcel);
        ParcelUtils.writeBoolean(this.isRecurring, parcel);
    }
}
