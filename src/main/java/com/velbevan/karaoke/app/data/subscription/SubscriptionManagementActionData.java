/*
 * Abstract base for subscription management actions, holding only a caption. Subclasses write the
 * caption first and append their own fields after it.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class SubscriptionManagementActionData implements Parcelable {
    public final String caption;

    protected SubscriptionManagementActionData(String caption) {
        this.caption = caption;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeStringObject(this.caption, parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the caption that writeToParcel placed first in the parcel.
     */
    protected SubscriptionManagementActionData(Parcel parcel) {
        this.caption = ParcelUtils.readStringObject(parcel);
    }
}
