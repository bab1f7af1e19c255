/*
 * Extends ListDatasetInfo, built from a state string and an item count, with an array of
 * AlphanumericIndexEntry. When parcelling, the base class writes its part first and the index
 * array is appended after it. The private Parcel constructor mirrors that order and is reached
 * only through CREATOR.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.fetch.AlphanumericIndexEntry;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.fetch.ListDatasetInfo;

public class DatasetInfo extends ListDatasetInfo {
    /**
     * Loader that resolves AlphanumericIndexEntry objects when the array is read back.
     */
    private static final ClassLoader CLASS_LOADER = AlphanumericIndexEntry.class.getClassLoader();
    public final AlphanumericIndexEntry[] alphanumericIndex;

    public DatasetInfo(String state, int numOfItems, AlphanumericIndexEntry[] alphanumericIndex) {
        super(state, numOfItems);
        this.alphanumericIndex = alphanumericIndex;
    }

    //region Parcelable
    private DatasetInfo(Parcel in) {
        super(in);
        // The class token makes the read return an AlphanumericIndexEntry[] rather than a generic
        // Parcelable array.
        alphanumericIndex = ParcelUtils.readParcelableObjectArray(in, CLASS_LOADER, AlphanumericIndexEntry[].class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelableObjectArray(alphanumericIndex, dest, flags);
    }

    public static final Parcelable.Creator<DatasetInfo> CREATOR = new Parcelable.Creator<DatasetInfo>() {
        @Override
        public DatasetInfo createFromParcel(Parcel in) {
            return new DatasetInfo(in);
        }

        @Override
        public DatasetInfo[] newArray(int size) {
            return new DatasetInfo[size];
        }
    };
    //endregion
}
