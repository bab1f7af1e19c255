/*
 * Abstract base for favorites entries holding an id and title. The subclasses here call super(in)
 * and super.writeToParcel before touching their own fields, so these two strings lead each of
 * their parcels.
 */
package com.velbevan.karaoke.app.data.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class FavoriteItemData implements Parcelable {
    public final String id;
    public final String title;

    public FavoriteItemData(String id, String title) {
        this.id = id;
        this.title = title;
    }

    //region Parcelable
    protected FavoriteItemData(Parcel in) {
        id = ParcelUtils.readStringObject(in);
        title = ParcelUtils.readStringObject(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringObject(id, dest);
        ParcelUtils.writeStringObject(title, dest);
    }
    //endregion
}
