/*
 * Parcelable state for the karaoke list model, built from a context and page size or rebuilt from
 * a parcel through CREATOR. List items are written and read as parcelable objects through
 * ParcelUtils. Operation requests are never written, and reading one always returns null, so these
 * hooks restore no pending operation.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.karaokelist.DatasetInfo;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch.BaseDataCoordinatedPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class FetchKaraokeListModelPersistentState extends BaseDataCoordinatedPersistentState<DatasetInfo, KaraokeListItemData, FetchKaraokeListModel.OperationRequest>
{
    /**
     * Builds this exact class from a parcel. Subclasses declare their own CREATOR so their extra
     * fields are read back.
     */
    public static final Parcelable.Creator<FetchKaraokeListModelPersistentState> CREATOR = new Parcelable.Creator<FetchKaraokeListModelPersistentState>()
    {
        @Override
        public FetchKaraokeListModelPersistentState createFromParcel(Parcel parcel)
        {
            return new FetchKaraokeListModelPersistentState(parcel);
        }

        @Override
        public FetchKaraokeListModelPersistentState[] newArray(int size)
        {
            return new FetchKaraokeListModelPersistentState[size];
        }
    };

    /**
     * Empty constructor for state objects that a model fills in when saving, as
     * FetchSongsOfCategoryModel does through its subclass.
     */
    public FetchKaraokeListModelPersistentState()
    { }

    public FetchKaraokeListModelPersistentState(Context applicationContext)
    {
        // Default page size of 25 items.
        this(applicationContext, 25);
    }

    public FetchKaraokeListModelPersistentState(Context applicationContext, int pageSize)
    {
        super(applicationContext, pageSize);
    }

    public FetchKaraokeListModelPersistentState(Parcel parcel)
    {
        super(parcel);
    }

    @Override
    protected void onWriteListItem(KaraokeListItemData listItem, Parcel parcel, int flags)
    {
        ParcelUtils.writeParcelableObject(listItem, parcel, flags);
    }

    @Override
    protected KaraokeListItemData onReadListItem(Parcel parcel, ClassLoader classLoader)
    {
        // The cast assumes the parcel holds a KaraokeListItemData, as written by onWriteListItem;
        // any other class throws here.
        return (KaraokeListItemData) ParcelUtils.readParcelableObject(parcel, classLoader);
    }

    @Override
    protected boolean onWriteOperationRequest(FetchKaraokeListModel.OperationRequest operationRequest, Parcel parcel, int flags)
    {
        return false;
    }

    @Override
    protected FetchKaraokeListModel.OperationRequest onReadOperationRequest(Parcel parcel, ClassLoader classLoader)
    {
        return null;
    }
}
