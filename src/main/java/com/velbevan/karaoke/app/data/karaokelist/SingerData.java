package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

/**
 * Person list item with personType fixed to SINGER; name, cover art ID and highlights pass to
 * PersonData, which uses the name as id and title. No fields are added, so only the CREATOR is
 * specific to it.
 */
public class SingerData extends PersonData {
    public SingerData(String name, String coverArtID, List<KaraokeListItemData> highlights) {
        super(PersonType.SINGER, name, coverArtID, highlights);
    }

    //region Parcelable
    @SuppressWarnings("WeakerAccess")
    protected SingerData(Parcel in) {
        super(in);
    }

    public static final Creator<SingerData> CREATOR = new Creator<SingerData>() {
        @Override
        public SingerData createFromParcel(Parcel in) {
            return new SingerData(in);
        }

        @Override
        public SingerData[] newArray(int size) {
            return new SingerData[size];
        }
    };
    //endregion
}
