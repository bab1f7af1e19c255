/*
 * Holds the billing form's text values as observable fields the layout binds to; each field starts
 * as an empty string. setData overwrites every field from a BillingDetailsData, and the activity
 * reads the fields back with get when it builds the data to save.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import androidx.databinding.ObservableField;

import com.velbevan.karaoke.app.data.subscription.BillingDetailsData;

public class BillingDetailsDataBinding {
    public final ObservableField<String> name = new ObservableField<String>("");
    public final ObservableField<String> addressLine1 = new ObservableField<String>("");
    public final ObservableField<String> addressLine2 = new ObservableField<String>("");
    public final ObservableField<String> city = new ObservableField<String>("");
    public final ObservableField<String> state = new ObservableField<String>("");
    public final ObservableField<String> postalCode = new ObservableField<String>("");
    public final ObservableField<String> phone = new ObservableField<String>("");
    public final ObservableField<String> email = new ObservableField<String>("");

    /**
     * Copies all eight values. data must not be null, and a null member of data becomes a null
     * field value rather than an empty string.
     */
    public void setData(BillingDetailsData data) {
        name.set(data.name);
        addressLine1.set(data.addressLine1);
        addressLine2.set(data.addressLine2);
        city.set(data.city);
        state.set(data.state);
        postalCode.set(data.postalCode);
        phone.set(data.phone);
        email.set(data.email);
    }
}
