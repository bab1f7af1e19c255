package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BaseDataCoordinatedPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

/**
 * Parcelable snapshot of a KaraokeListModel's state. List items are written as parcelable objects
 * and read back with the data class's class loader. Operation requests are never written, and
 * reading one always returns null.
 */
public class KaraokeListModelPersistentState extends BaseDataCoordinatedPersistentState<KaraokeListItemData, KaraokeListModel.OperationRequest> {

    public KaraokeListModelPersistentState() {
        super();
    }

    public KaraokeListModelPersistentState(Context applicationContext) {
        // A newly created state starts in LOADING, so a model without saved data begins by
        // loading.
        super(applicationContext, BaseLoadableTableUserActivityModel.State.LOADING);
    }

    public KaraokeListModelPersistentState(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected boolean onWriteOperationRequest(KaraokeListModel.OperationRequest operationRequest, Parcel destination, int flags) {
        // Nothing is written for the pending operation, and false is returned.
        return false;
    }

    @Override
    protected KaraokeListModel.OperationRequest onReadOperationRequest(Parcel source) {
        // Always null, matching the write side, which stores no operation request.
        return null;
    }

    @Override
    protected void onWriteListItem(KaraokeListItemData listItem, Parcel destination, int flags) {
        // Each item is written with its own class information, so subclasses such as SongData come
        // back as the same type.
        ParcelUtils.writeParcelableObject(listItem, destination, flags);
    }

    @Override
    protected KaraokeListItemData onReadListItem(Parcel source) {
        return ParcelUtils.readParcelableObject(source, KaraokeListItemData.class.getClassLoader());
    }

    /**
     * Required by the Parcelable protocol to rebuild states through the Parcel constructor.
     */
    public final static Parcelable.Creator<KaraokeListModelPersistentState> CREATOR = new Parcelable.Creator<KaraokeListModelPersistentState>() {
        @Override
        public KaraokeListModelPersistentState createFromParcel(Parcel source) {
            return new KaraokeListModelPersistentState(source);
        }

        @Override
        public KaraokeListModelPersistentState[] newArray(int size) {
            return new KaraokeListModelPersistentState[size];
        }
    };
}
