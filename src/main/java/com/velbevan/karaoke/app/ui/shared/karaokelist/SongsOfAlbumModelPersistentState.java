/*
 * Parcelable saved state for SongsOfAlbumModel. It extends the list's base state with the album
 * ID. CREATOR rebuilds an instance from a Parcel.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class SongsOfAlbumModelPersistentState extends KaraokeListModelPersistentState {

    public static final Parcelable.Creator<SongsOfAlbumModelPersistentState> CREATOR = new Parcelable.Creator<SongsOfAlbumModelPersistentState>() {
        @Override
        public SongsOfAlbumModelPersistentState createFromParcel(Parcel source) {
            return new SongsOfAlbumModelPersistentState(source);
        }

        @Override
        public SongsOfAlbumModelPersistentState[] newArray(int size) {
            return new SongsOfAlbumModelPersistentState[size];
        }
    };

    public String albumID;

    /**
     * No-argument form used when saving, where the fields are filled in afterwards by
     * populatePersistentState.
     */
    public SongsOfAlbumModelPersistentState() {
    }

    public SongsOfAlbumModelPersistentState(Context context, String albumID) {

        super(context);
        this.albumID = albumID;
    }

    public SongsOfAlbumModelPersistentState(Parcel in) {

        super(in);
        // The base part is read first, so the order here must match writeToParcel.
        this.albumID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        // Written after the base fields, in the same position the Parcel constructor reads it
        // from.
        dest.writeString(this.albumID);
    }
}
