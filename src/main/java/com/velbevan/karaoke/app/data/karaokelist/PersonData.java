/*
 * Abstract list item of type PERSON that adds a PersonType chosen by each subclass, and uses the
 * name as both id and title. Its parcel appends the person type after the base item fields.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class PersonData extends KaraokeListItemData {
    public enum PersonType {
        ACTOR,
        SINGER,
        LYRICIST,
        MUSIC_DIRECTOR,
        RAGGA,
        TAL
    }

    /**
     * Cached because values() returns a new array on each call.
     */
    private static final PersonType[] PERSON_TYPES = PersonType.values();

    public final PersonType personType;

    public PersonData(PersonType personType, String name, String coverArtID, List<KaraokeListItemData> highlights) {
        super(Type.PERSON, name, name, coverArtID, highlights);
        this.personType = personType;
    }

    //region Parcelable
    protected PersonData(Parcel in) {
        super(in);
        personType = ParcelUtils.readEnumInt(in, PERSON_TYPES);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeEnumInt(personType, dest);
    }
    //endregion
}
