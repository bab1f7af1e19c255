/*
 * A message of a given kind, either plain or about a cache limit overflow, that can be written to
 * and read back from a Parcel.
 */
package com.velbevan.karaoke.app.data.auth;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class ImportantMessageData implements Parcelable {

    public enum Kind {
        MESSAGE,
        CACHE_LIMIT_OVERFLOW
    }

    /**
     * Cached copy of Kind.values(), passed to readEnumInt so each read avoids making a new array.
     */
    private static final Kind[] KINDS = Kind.values();

    public static final Creator<ImportantMessageData> CREATOR = new Creator<ImportantMessageData>() {

        @Override
        public ImportantMessageData createFromParcel(Parcel source) {
            return new ImportantMessageData(source);
        }

        @Override
        public ImportantMessageData[] newArray(int size) {
            return new ImportantMessageData[size];
        }

    };

    public final Kind kind;
    public final String message;

    public ImportantMessageData(final Kind kind, final String message) {
        super();

        this.kind = kind;
        this.message = message;

    }

    protected ImportantMessageData(Parcel in) {
        // Reads kind and then message, the order writeToParcel writes them; changing one side
        // alone breaks parcel round trips.
        this.kind = ParcelUtils.readEnumInt(in, KINDS);
        this.message = ParcelUtils.readStringObject(in);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnumInt(this.kind, dest);
        ParcelUtils.writeStringObject(this.message, dest);

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
