/*
 * Parcelable snapshot of the options model's state: the base fields plus the loaded options. The
 * no-argument constructor starts in LOADING. The parcel constructor reads the base fields and then
 * the options, and writeToParcel writes them in the same order, which must stay matched. No
 * operation requests are persisted, since the model has none.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementOptionsData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseActivityModelPersistentState;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class SubscriptionManagementOptionsModelPersistentState extends BaseActivityModelPersistentState<BasePersistableModel.NO_OPERATIONS> {

    /**
     * The data class's loader is passed when reading the options, so the Parcelable options type
     * can be resolved during unmarshalling.
     */
    private static final ClassLoader CLASS_LOADER = SubscriptionManagementOptionsData.class.getClassLoader();

    /**
     * Stays null until a load succeeds. It is written and read as a nullable parcelable object.
     */
    public SubscriptionManagementOptionsData managementOptions;

    public SubscriptionManagementOptionsModelPersistentState() {
        super(BaseLoadableUserActivityModel.State.LOADING);
    }

    private SubscriptionManagementOptionsModelPersistentState(Parcel source) {
        super(source);
        // This read must come after super(source) has consumed the base fields, mirroring the
        // write order in writeToParcel.
        managementOptions = ParcelUtils.readParcelableObject(source, CLASS_LOADER);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelableObject(managementOptions, dest, flags);
    }

    @Override
    protected BasePersistableModel.NO_OPERATIONS onReadOperationRequest(Parcel parcel) {
        // Reads nothing and reports that nothing was written, which matches a model that has no
        // operations.
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(BasePersistableModel.NO_OPERATIONS request, Parcel parcel, int flags) {
        return false;
    }

    /**
     * Android requires a public static CREATOR to rebuild this state from a Parcel.
     */
    public static final Parcelable.Creator<SubscriptionManagementOptionsModelPersistentState> CREATOR = new Creator<SubscriptionManagementOptionsModelPersistentState>() {

        @Override
        public SubscriptionManagementOptionsModelPersistentState createFromParcel(Parcel source) {
            return new SubscriptionManagementOptionsModelPersistentState(source);
        }

        @Override
        public SubscriptionManagementOptionsModelPersistentState[] newArray(int size) {
            return new SubscriptionManagementOptionsModelPersistentState[size];
        }
    };
}
