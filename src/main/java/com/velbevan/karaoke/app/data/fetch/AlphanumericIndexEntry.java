/*
 * One entry of an alphanumeric index: a caption paired with an int offset, parcelled as caption,
 * then offset.
 */
package com.velbevan.karaoke.app.data.fetch;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class AlphanumericIndexEntry implements Parcelable {
    public final String caption;
    /**
     * Stored exactly as given; the constructor checks neither its sign nor its range.
     */
    public final int offset;

    public AlphanumericIndexEntry(String caption, int offset) {
        this.caption = caption;
        this.offset = offset;
    }

    @Override
    public String toString() {
        // Returning only the caption makes string conversion show the label, e.g. an entry ("A",
        // 0) prints as A.
        return caption;
    }

    //region Parcelable
    private AlphanumericIndexEntry(Parcel in) {
        // The constructor is private, so instances come from a Parcel only through CREATOR.
        caption = ParcelUtils.readStringObject(in);
        offset = ParcelUtils.readInt(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringObject(caption, dest);
        ParcelUtils.writeInt(offset, dest);
    }

    public static final Creator<AlphanumericIndexEntry> CREATOR = new Creator<AlphanumericIndexEntry>() {
        @Override
        public AlphanumericIndexEntry createFromParcel(Parcel in) {
            return new AlphanumericIndexEntry(in);
        }

        @Override
        public AlphanumericIndexEntry[] newArray(int size) {
            return new AlphanumericIndexEntry[size];
        }
    };
    //endregion
}
