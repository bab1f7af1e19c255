/*
 * Person list item for an actor. It fixes personType to ACTOR and passes name, cover art ID and
 * highlights up to PersonData, which uses the name as both id and title. All parcelling is
 * inherited; only the CREATOR is its own.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

public class ActorData extends PersonData {
    public ActorData(String name, String coverArtID, List<KaraokeListItemData> highlights) {
        super(PersonType.ACTOR, name, coverArtID, highlights);
    }

    //region Parcelable
    @SuppressWarnings("WeakerAccess")
    protected ActorData(Parcel in) {
        super(in);
    }

    public static final Creator<ActorData> CREATOR = new Creator<ActorData>() {
        @Override
        public ActorData createFromParcel(Parcel in) {
            return new ActorData(in);
        }

        @Override
        public ActorData[] newArray(int size) {
            return new ActorData[size];
        }
    };
    //endregion
}
