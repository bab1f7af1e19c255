/*
 * A Parcelable state holder for SuggestedSongsModel. It is typed with its OperationRequest and
 * adds no fields of its own, so the folder id and the list state are kept by the base class.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteSongListModelPersistentState;

public class SuggestedSongsModelPersistentState extends BaseFavoriteSongListModelPersistentState<
        /* TOperation */ SuggestedSongsModel.OperationRequest>
{
    /**
     * Android rebuilds Parcelables through this public static CREATOR. Each entry point goes to
     * the matching constructor.
     */
    public static final Parcelable.Creator<SuggestedSongsModelPersistentState> CREATOR
            = new Parcelable.Creator<SuggestedSongsModelPersistentState>()
    {
        public SuggestedSongsModelPersistentState createFromParcel(Parcel in) {
            return new SuggestedSongsModelPersistentState(in);
        }

        public SuggestedSongsModelPersistentState[] newArray(int size) {
            return new SuggestedSongsModelPersistentState[size];
        }
    };

    /**
     * Makes an empty object that is filled when the model saves its state.
     */
    public SuggestedSongsModelPersistentState() {
    }

    /**
     * Seeds the state with the folder to show before any saved bundle is decoded into it.
     */
    public SuggestedSongsModelPersistentState(String folderID) {
        super(folderID);
    }

    /**
     * The base class reads every saved field from the parcel.
     */
    public SuggestedSongsModelPersistentState(Parcel in) {
        super(in);
    }
}
