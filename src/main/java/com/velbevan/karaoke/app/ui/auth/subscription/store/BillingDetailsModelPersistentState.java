/*
 * Parcels the billing model's state: the base fields first, then the billing details and the
 * country-code list, plus the details of a pending save request. The Parcel constructor reads in
 * exactly the order writeToParcel writes: base state, then details, then countries.
 * onWriteOperationRequest and onReadOperationRequest pair up the same way for the single operation
 * field. CREATOR lets the Android framework rebuild the state from a Parcel.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.subscription.BillingDetailsData;
import com.velbevan.karaoke.app.data.subscription.CountryCodeData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

class BillingDetailsModelPersistentState extends BaseActivityModelPersistentState<BillingDetailsModel.OperationRequest> {
    public BillingDetailsData billingDetails;
    public List<CountryCodeData> countryCodes;

    public BillingDetailsModelPersistentState() {
        // A new state starts in LOADING, so a model built from it begins by loading.
        super(BaseLoadableUserActivityModel.State.LOADING);
    }

    public BillingDetailsModelPersistentState(Parcel source) {
        super(source);

        // Reads mirror the write order in writeToParcel. Swapping them would give the country data
        // to the details reader.
        billingDetails = (BillingDetailsData)ParcelUtils.readParcelableObject(source, BillingDetailsData.class.getClassLoader());
        countryCodes = ParcelUtils.readParcelableArrayListObject(source, CountryCodeData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        ParcelUtils.writeParcelableObject(billingDetails, dest, flags);
        ParcelUtils.writeParcelableArrayListObject(countryCodes, dest, flags);
    }

    @Override
    protected BillingDetailsModel.OperationRequest onReadOperationRequest(Parcel source) {
        // Rebuilds the pending save from the single parcelable that onWriteOperationRequest
        // writes.
        BillingDetailsData billingDetails = (BillingDetailsData)ParcelUtils.readParcelableObject(source, BillingDetailsData.class.getClassLoader());
        return new BillingDetailsModel.OperationRequest(billingDetails);
    }

    @Override
    protected boolean onWriteOperationRequest(BillingDetailsModel.OperationRequest operationRequest, Parcel dest, int flags) {
        // Writes only the billing details, and the boolean result goes back to the base class.
        ParcelUtils.writeParcelableObject(operationRequest.billingDetails, dest, flags);
        return true;
    }

    public static final Parcelable.Creator<BillingDetailsModelPersistentState> CREATOR = new Parcelable.Creator<BillingDetailsModelPersistentState>() {
        @Override
        public BillingDetailsModelPersistentState createFromParcel(Parcel source) {
            return new BillingDetailsModelPersistentState(source);
        }

        @Override
        public BillingDetailsModelPersistentState[] newArray(int size) {
            return new BillingDetailsModelPersistentState[size];
        }
    };
}
