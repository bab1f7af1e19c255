/*
 * List item of type RELEASE_YEAR whose name is used as both id and title. It holds no extra
 * fields, so the base class does all parcelling and this class only supplies the CREATOR Android
 * uses to rebuild it.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

public class ReleaseYearData extends KaraokeListItemData {
    public ReleaseYearData(String name, String coverArtID, List<KaraokeListItemData> highlights) {
        super(Type.RELEASE_YEAR, name, name, coverArtID, highlights);
    }

    //region Parcelable
    protected ReleaseYearData(Parcel in) {
        super(in);
    }

    public static final Creator<ReleaseYearData> CREATOR = new Creator<ReleaseYearData>() {
        @Override
        public ReleaseYearData createFromParcel(Parcel in) {
            return new ReleaseYearData(in);
        }

        @Override
        public ReleaseYearData[] newArray(int size) {
            return new ReleaseYearData[size];
        }
    };
    //endregion
}
