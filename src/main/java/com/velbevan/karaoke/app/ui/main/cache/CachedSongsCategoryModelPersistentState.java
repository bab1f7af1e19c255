/*
 * Parcelable snapshot of a cached-songs category model. The base class handles the list items and
 * the shared model state, and this class adds filter, sort order, total and limit. The parcel
 * constructor and writeToParcel must handle the same fields in the same order after their super
 * calls. Items travel as parcelable CachedSongInfo objects, and operation requests are read back
 * as null.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.app.data.cache.CachedSongsSortOrder;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BaseDataCoordinatedPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public class CachedSongsCategoryModelPersistentState
        extends BaseDataCoordinatedPersistentState<CachedSongInfo, CachedSongsCategoryModel.OperationRequest> {
    /**
     * Used when unparceling list items so that CachedSongInfo instances can be created.
     */
    private final static ClassLoader ITEM_CLASS_LOADER = CachedSongInfo.class.getClassLoader();

    /**
     * Computed once; an int read from the parcel is looked up in this array, so reordering the
     * enum changes what saved states decode to.
     */
    private final static CachedSongsSortOrder[] CACHED_SONGS_SORT_ORDERS = CachedSongsSortOrder.values();

    public static final Parcelable.Creator<CachedSongsCategoryModelPersistentState> CREATOR = new Parcelable.Creator<CachedSongsCategoryModelPersistentState>() {
        public CachedSongsCategoryModelPersistentState createFromParcel(Parcel source) {
            return new CachedSongsCategoryModelPersistentState(source);
        }

        public CachedSongsCategoryModelPersistentState[] newArray(int size) {
            return new CachedSongsCategoryModelPersistentState[size];
        }
    };

    public int filter;
    public CachedSongsSortOrder sortOrder;
    public int total;
    public Integer limit;

    /**
     * Used by onSavePersistentState, which then fills every field through populatePersistentState.
     */
    public CachedSongsCategoryModelPersistentState() {}

    public CachedSongsCategoryModelPersistentState(Context context, int filter) {
        // A fresh state starts in LOADING, sorted by title ascending, with a total of 0 and no
        // limit.
        super(context, BaseLoadableTableUserActivityModel.State.LOADING);

        this.filter = filter;
        this.sortOrder = CachedSongsSortOrder.TITLE_ASCENDING;
        this.total = 0;
        this.limit = null;
    }

    protected CachedSongsCategoryModelPersistentState(Parcel in) {
        super(in);

        // Reads filter, sortOrder, total and limit in the same order writeToParcel wrote them.
        filter = ParcelUtils.readInt(in);
        sortOrder = ParcelUtils.readEnumInt(in, CACHED_SONGS_SORT_ORDERS);
        total = ParcelUtils.readInt(in);
        // Limit is a nullable Integer, so the object variant is used to preserve null.
        limit = ParcelUtils.readIntObject(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        ParcelUtils.writeInt(filter, dest);
        ParcelUtils.writeEnumInt(sortOrder, dest);
        ParcelUtils.writeInt(total, dest);
        ParcelUtils.writeIntObject(limit, dest);
    }

    @Override
    protected CachedSongInfo onReadListItem(Parcel parcel) {
        return (CachedSongInfo) ParcelUtils.readParcelableObject(parcel, ITEM_CLASS_LOADER);
    }

    @Override
    protected void onWriteListItem(CachedSongInfo item, Parcel dest, int flags) {
        ParcelUtils.writeParcelableObject(item, dest, flags);
    }

    @Override
    protected CachedSongsCategoryModel.OperationRequest onReadOperationRequest(Parcel parcel) {
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(
            CachedSongsCategoryModel.OperationRequest operationRequest, Parcel dest, int flags) {
        return false;
    }

}
