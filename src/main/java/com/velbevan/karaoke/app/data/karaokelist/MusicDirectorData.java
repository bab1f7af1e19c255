/*
 * Person list item for a music director. It fixes personType to MUSIC_DIRECTOR and passes name,
 * cover art ID and highlights to PersonData, where the name becomes both id and title. No fields
 * are added, so parcelling is the inherited one.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

public class MusicDirectorData extends PersonData {
    public MusicDirectorData(String name, String coverArtID, List<KaraokeListItemData> highlights) {
        super(PersonType.MUSIC_DIRECTOR, name, coverArtID, highlights);
    }

    //region Parcelable
    @SuppressWarnings("WeakerAccess")
    protected MusicDirectorData(Parcel in) {
        super(in);
    }

    public static final Creator<MusicDirectorData> CREATOR = new Creator<MusicDirectorData>() {
        @Override
        public MusicDirectorData createFromParcel(Parcel in) {
            return new MusicDirectorData(in);
        }

        @Override
        public MusicDirectorData[] newArray(int size) {
            return new MusicDirectorData[size];
        }
    };
    //endregion
}
