/*
 * List item of type ALBUM whose name serves as both id and title. It adds no fields, so parcelling
 * is inherited and only the CREATOR is its own.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

public class AlbumData extends KaraokeListItemData {
    public AlbumData(String name, String coverArtID, List<KaraokeListItemData> highlights) {
        // Passing name twice means two albums with the same name get the same id.
        super(Type.ALBUM, name, name, coverArtID, highlights);
    }

    //region Parcelable
    protected AlbumData(Parcel in) {
        super(in);
    }

    public static final Creator<AlbumData> CREATOR = new Creator<AlbumData>() {
        @Override
        public AlbumData createFromParcel(Parcel in) {
            return new AlbumData(in);
        }

        @Override
        public AlbumData[] newArray(int size) {
            return new AlbumData[size];
        }
    };
    //endregion
}
