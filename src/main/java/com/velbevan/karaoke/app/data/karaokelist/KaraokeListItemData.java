/*
 * Abstract base for karaoke list items: a Type tag, id, title, cover art ID and a list of
 * highlight items of this same base type, so items can nest. Each subclass here runs super(in) and
 * super.writeToParcel before its own fields, so these five values head its parcel.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public abstract class KaraokeListItemData implements Parcelable {
    public enum Type {
        SONG,
        CATEGORY,
        ALBUM,
        RELEASE_YEAR, PERSON
    }

    private static final Type[] TYPES = Type.values();
    /**
     * Class loader for unparcelling highlights, whose elements are KaraokeListItemData subclasses.
     */
    private static final ClassLoader CLASS_LOADER = KaraokeListItemData.class.getClassLoader();

    public final Type type;
    public final String id;
    public final String title;
    public final String coverArtID;
    public final List<KaraokeListItemData> highlights;

    public KaraokeListItemData(Type type, String id, String title, String coverArtID, List<KaraokeListItemData> highlights) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.coverArtID = coverArtID;
        // Stored as passed; this constructor makes no copy of the list.
        this.highlights = highlights;
    }

    //region Parcelable
    protected KaraokeListItemData(Parcel in) {
        type = ParcelUtils.readEnumInt(in, TYPES);
        id = ParcelUtils.readStringObject(in);
        title = ParcelUtils.readStringObject(in);
        coverArtID = ParcelUtils.readStringObject(in);
        // Reads back the nested items written last by writeToParcel, so highlights can themselves
        // hold highlights.
        highlights = ParcelUtils.readParcelableArrayListObject(in, CLASS_LOADER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnumInt(type, dest);
        ParcelUtils.writeStringObject(id, dest);
        ParcelUtils.writeStringObject(title, dest);
        ParcelUtils.writeStringObject(coverArtID, dest);
        ParcelUtils.writeParcelableArrayListObject(highlights, dest, 0);
    }
    //endregion
}
