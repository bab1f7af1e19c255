/*
 * Groups the subscription management content: an immutable list of description entries and an
 * immutable list of actions. The actions may be any SubscriptionManagementActionData subclass. The
 * object is Parcelable and writes the descriptions list before the actions list. The private
 * Parcel constructor, called by the CREATOR, reads them back in that order. Both lists are read
 * with the same class loader, taken from this class.
 */
package com.velbevan.karaoke.app.data.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.data.ImmutableVersionedObject;

public class SubscriptionManagementOptionsData extends ImmutableVersionedObject implements Parcelable {
    public SubscriptionManagementOptionsData(ImmutableList<SubscriptionManagementDescriptionData> descriptions, ImmutableList<SubscriptionManagementActionData> actions) {
        this.descriptions = descriptions;
        this.actions = actions;
    }

    public final ImmutableList<SubscriptionManagementDescriptionData> descriptions;
    public final ImmutableList<SubscriptionManagementActionData> actions;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeParcelableImmutableListObject(this.descriptions, parcel, flags);
        ParcelUtils.writeParcelableImmutableListObject(this.actions, parcel, flags);
    }

    /**
     * Looked up once and shared by both list reads. The action list holds concrete subclasses of
     * an abstract type, and the reader must be able to load them.
     */
    private static final ClassLoader CLASS_LOADER = SubscriptionManagementOptionsData.class.getClassLoader();

    private SubscriptionManagementOptionsData(Parcel parcel) {
        this.descriptions = ParcelUtils.readParcelableImmutableListObject(parcel, CLASS_LOADER);
        this.actions = ParcelUtils.readParcelableImmutableListObject(parcel, CLASS_LOADER);
    }

    public static final Creator<SubscriptionManagementOptionsData> CREATOR = new Creator<SubscriptionManagementOptionsData>() {

        @Override
        public SubscriptionManagementOptionsData createFromParcel(Parcel parcel) {
            return new SubscriptionManagementOptionsData(parcel);
        }

        @Override
        public SubscriptionManagementOptionsData[] newArray(int size) {
            return new SubscriptionManagementOptionsData[size];
        }
    };;
    
}
