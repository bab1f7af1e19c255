/*
 * Parcelable snapshot of SongRequestsModel. The base class carries the state, the list items and
 * the operation request, and this class appends the submission rejection reason. Fields must be
 * read in the order they were written: base data first and the reason last.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.requests.SongRequestData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class SongRequestsModelPersistentState extends BasePersistentState<SongRequestData, SongRequestsModel.OperationRequest> {
    public static final Parcelable.Creator<SongRequestsModelPersistentState> CREATOR = new Parcelable.Creator<SongRequestsModelPersistentState>() {
        @Override
        public SongRequestsModelPersistentState createFromParcel(Parcel parcel) {
            return new SongRequestsModelPersistentState(parcel);
        }

        @Override
        public SongRequestsModelPersistentState[] newArray(int size) {
            return new SongRequestsModelPersistentState[size];
        }
    };

    public SongRequestsModelPersistentState() {
        // A fresh state starts in LOADING, so a model built without saved data begins by loading.
        super(BaseLoadableTableUserActivityModel.State.LOADING);
    }

    protected SongRequestsModelPersistentState(Parcel parcel) {
        super(parcel);

        // Read after super(parcel) to mirror writeToParcel, which writes the reason after the base
        // fields.
        submissionRejectionReason = ParcelUtils.readStringObject(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        ParcelUtils.writeStringObject(submissionRejectionReason, parcel);
    }

    /**
     * Needed so that parcel reads can resolve the SongRequestData class.
     */
    private static final ClassLoader ITEM_CLASS_LOADER = SongRequestData.class.getClassLoader();

    @Override
    protected SongRequestData onReadListItem(Parcel parcel) {
        return (SongRequestData) ParcelUtils.readParcelableObject(parcel, ITEM_CLASS_LOADER);
    }

    @Override
    protected void onWriteListItem(SongRequestData item, Parcel parcel, int flags) {
        ParcelUtils.writeParcelableObject(item, parcel, flags);
    }

    @Override
    protected SongRequestsModel.OperationRequest onReadOperationRequest(Parcel parcel) {
        // Operation requests are not persisted: the writer stores nothing and returns false, and
        // this reader returns null.
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(SongRequestsModel.OperationRequest data, Parcel parcel, int flags) {
        return false;
    }

    public String submissionRejectionReason;
}
