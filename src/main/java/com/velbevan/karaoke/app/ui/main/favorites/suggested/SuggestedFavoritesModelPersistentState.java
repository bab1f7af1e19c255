/*
 * A Parcelable state holder for SuggestedFavoritesModel. It adds no fields to the base folder-list
 * state and exists so the model has a concrete type to save and restore.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteFolderListModelPersistentState;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

public class SuggestedFavoritesModelPersistentState extends BaseFavoriteFolderListModelPersistentState<
        /* TOperation */ BasePersistableModel.NO_OPERATIONS
        >
{
    /**
     * Android rebuilds Parcelables through this public static CREATOR. createFromParcel hands off
     * to the Parcel constructor, which lets the base class read its own fields.
     */
    public static final Parcelable.Creator<SuggestedFavoritesModelPersistentState> CREATOR =
        new Parcelable.Creator<SuggestedFavoritesModelPersistentState>() {
            public SuggestedFavoritesModelPersistentState createFromParcel(Parcel in) {
                return new SuggestedFavoritesModelPersistentState(in);
            }

            public SuggestedFavoritesModelPersistentState[] newArray(int size) {
                return new SuggestedFavoritesModelPersistentState[size];
            }
        };

    /**
     * Used to make an empty object for the decode default and for saving.
     */
    public SuggestedFavoritesModelPersistentState() {
    }

    public SuggestedFavoritesModelPersistentState(Parcel in) {
        super(in);
    }
}
