/*
 * Person list item for a lyricist. It fixes personType to LYRICIST and hands name, cover art ID
 * and highlights to PersonData. It adds no fields, so only the CREATOR here differs from the
 * inherited parcelling.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

public class LyricistData extends PersonData {
    public LyricistData(String name, String coverArtID, List<KaraokeListItemData> highlights) {
        super(PersonType.LYRICIST, name, coverArtID, highlights);
    }

    //region Parcelable
    @SuppressWarnings("WeakerAccess")
    protected LyricistData(Parcel in) {
        super(in);
    }

    public static final Creator<LyricistData> CREATOR = new Creator<LyricistData>() {
        @Override
        public LyricistData createFromParcel(Parcel in) {
            return new LyricistData(in);
        }

        @Override
        public LyricistData[] newArray(int size) {
            return new LyricistData[size];
        }
    };
    //endregion
}
