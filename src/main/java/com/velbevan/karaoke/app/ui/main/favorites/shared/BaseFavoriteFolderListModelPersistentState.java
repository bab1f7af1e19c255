/*
 * Persistent state for folder lists that stores no operation request. Reading always returns null
 * and writing always returns false, while list items are still handled by the parent class.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.os.Parcel;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

public abstract class BaseFavoriteFolderListModelPersistentState<OperationRequest extends BaseOperationRequest> extends BaseFavoriteListModelPersistentState<FavoriteFolderData, OperationRequest>
{
    public BaseFavoriteFolderListModelPersistentState()
    {
        super();
    }

    public BaseFavoriteFolderListModelPersistentState(Parcel source)
    {
        super(source);
    }

    /**
     * No request is ever restored from the Parcel, whatever it contains.
     */
    @Override
    protected OperationRequest onReadOperationRequest(Parcel source)
    {
        return null;
    }

    /**
     * Writes nothing and returns false for every request.
     */
    @Override
    protected boolean onWriteOperationRequest(OperationRequest request, Parcel dest, int flags)
    {
        return false;
    }
}
