/*
 * Saves and restores a favorite-song list model's state through a Parcel, adding a nullable folder
 * ID to the base state. Restoring must read fields in the order writeToParcel writes them: base
 * content first, then the folder ID. Operation requests are never stored, because the read hook
 * returns null and the write hook reports false.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.os.Parcel;

import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class BaseFavoriteSongListModelPersistentState<OperationRequest extends BaseOperationRequest>
    extends BaseFavoriteListModelPersistentState<FavoriteSongData, OperationRequest>
{
    //------------------------------------------------------------------------------------------------
    // Attributes
    public String folderID; // nullable

    //------------------------------------------------------------------------------------------------
    // Constructor & cleanup
    public BaseFavoriteSongListModelPersistentState() { folderID = null; }

    public BaseFavoriteSongListModelPersistentState(String folderID) { this.folderID = folderID; }

    /* Parcelable */
    public BaseFavoriteSongListModelPersistentState(Parcel from) {
        super(from);
        // The folder ID is read after the base fields because writeToParcel writes it last.
        // Swapping the order would misread the parcel.
        folderID = ParcelUtils.readStringObject(from);
    }

    @Override
    public void writeToParcel(Parcel to, int flags){
        super.writeToParcel(to, flags);
        // Must stay paired with readStringObject in the Parcel constructor, at the same position.
        ParcelUtils.writeStringObject(folderID, to);
    }

    @Override
    protected OperationRequest onReadOperationRequest(Parcel from){ return null; }
    @Override
    protected boolean onWriteOperationRequest(OperationRequest obj, Parcel to, int flags){ return false; }

    //------------------------------------------------------------------------------------------------
}
