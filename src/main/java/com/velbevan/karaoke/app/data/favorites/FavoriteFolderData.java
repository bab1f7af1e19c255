/*
 * Folder entry in favorites. It adds an editable flag and a favorited flag to the id and title
 * kept by FavoriteItemData, and parcels them after those base fields.
 */
package com.velbevan.karaoke.app.data.favorites;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class FavoriteFolderData extends FavoriteItemData {
    public final boolean isEditable;
    /**
     * Not final, unlike isEditable, so the flag can be flipped on an existing instance.
     */
    public boolean isFavorited;

    public FavoriteFolderData(String id, String title, boolean isEditable, boolean isFavorited) {
        super(id, title);
        this.isEditable = isEditable;
        this.isFavorited = isFavorited;
    }

    //region Parcelable
    @SuppressWarnings("WeakerAccess")
    protected FavoriteFolderData(Parcel in) {
        super(in);
        // super(in) must run first because the base class wrote id and title before these two
        // booleans.
        isEditable = ParcelUtils.readBoolean(in);
        isFavorited = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeBoolean(isEditable, dest);
        ParcelUtils.writeBoolean(isFavorited, dest);
    }

    public static final Creator<FavoriteFolderData> CREATOR = new Creator<FavoriteFolderData>() {
        @Override
        public FavoriteFolderData createFromParcel(Parcel in) {
            return new FavoriteFolderData(in);
        }

        @Override
        public FavoriteFolderData[] newArray(int size) {
            return new FavoriteFolderData[size];
        }
    };
    //endregion
}
