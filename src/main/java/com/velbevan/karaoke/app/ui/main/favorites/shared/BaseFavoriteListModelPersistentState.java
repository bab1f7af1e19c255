/*
 * Base parcelable state for favorite lists: items are read and written with ParcelUtils and the
 * FavoriteItemData class loader, a new state starts in the LOADING state, and by default no
 * operation request is saved.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.os.Parcel;

import com.velbevan.karaoke.app.data.favorites.FavoriteItemData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;

public abstract class BaseFavoriteListModelPersistentState<ItemData extends FavoriteItemData, OperationRequest extends BaseOperationRequest> extends BasePersistentState<ItemData, OperationRequest>
{
    public BaseFavoriteListModelPersistentState()
    {
        // A state built from scratch starts as LOADING; a state read from a Parcel takes its state
        // from the source instead.
        super(BaseLoadableTableUserActivityModel.State.LOADING);
    }

    public BaseFavoriteListModelPersistentState(Parcel source)
    {
        super(source);
    }

    @Override
    protected final ItemData onReadListItem(Parcel source)
    {
        // The FavoriteItemData class loader is used to recreate each item; the result is returned
        // as the subclass item type.
        return ParcelUtils.readParcelableObject(source, FavoriteItemData.class.getClassLoader());
    }

    @Override
    protected final void onWriteListItem(ItemData item, Parcel dest, int flags)
    {
        // Must match onReadListItem, since items are read back in the same way they were written.
        ParcelUtils.writeParcelableObject(item, dest, flags);
    }

    /**
     * Default: no request is restored; subclasses may override.
     */
    @Override
    protected OperationRequest onReadOperationRequest(Parcel source)
    {
        return null;
    }

    /**
     * Default: writes nothing and returns false.
     */
    @Override
    protected boolean onWriteOperationRequest(OperationRequest request, Parcel dest, int flags)
    {
        return false;
    }
}
