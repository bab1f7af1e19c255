/*
 * Person list item with personType fixed to RAGGA; name, cover art ID and highlights go to
 * PersonData. It adds no fields, so parcelling is inherited and only the CREATOR is its own.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

public class RaggaData extends PersonData {
    public RaggaData(String name, String coverArtID, List<KaraokeListItemData> highlights) {
        super(PersonType.RAGGA, name, coverArtID, highlights);
    }

    //region Parcelable
    @SuppressWarnings("WeakerAccess")
    protected RaggaData(Parcel in) {
        super(in);
    }

    public static final Creator<RaggaData> CREATOR = new Creator<RaggaData>() {
        @Override
        public RaggaData createFromParcel(Parcel in) {
            return new RaggaData(in);
        }

        @Override
        public RaggaData[] newArray(int size) {
            return new RaggaData[size];
        }
    };
    //endregion
}
