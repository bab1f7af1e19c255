/*
 * Parcelable holder for the model's saved state. It adds no fields of its own, so the Parcel
 * constructor and CREATOR only delegate to the base class, which lets the concrete type survive
 * Bundle round-trips.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFavoritesModelPersistentState extends BaseUserFavoriteFolderListModelPersistentState<UserFavoritesModel.OperationRequest>
{
    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<UserFavoritesModelPersistentState> CREATOR = new Parcelable.Creator<UserFavoritesModelPersistentState>()
    {
        @Override
        public UserFavoritesModelPersistentState createFromParcel(Parcel source)
        {
            return new UserFavoritesModelPersistentState(source);
        }

        @Override
        public UserFavoritesModelPersistentState[] newArray(int size)
        {
            return new UserFavoritesModelPersistentState[size];
        }
    };

    public UserFavoritesModelPersistentState()
    {
    }

    public UserFavoritesModelPersistentState(Parcel source)
    {
        super(source);
    }
}
