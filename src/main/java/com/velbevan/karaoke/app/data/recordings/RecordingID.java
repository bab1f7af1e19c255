/*
 * Holds a string recording identifier that can travel through an Android Parcel; the Local and
 * Remote subclasses tell the two kinds of ID apart by type alone. The base class writes and reads
 * only the id string. Each subclass supplies its own CREATOR that calls its Parcel constructor, so
 * the type a reader gets depends on which creator unpacks the data. toString prefixes the raw id
 * with its kind.
 */
package com.velbevan.karaoke.app.data.recordings;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

/**
 * Abstract, so every instance is a Local or a Remote, and code can check which kind it holds with
 * instanceof.
 */
public abstract class RecordingID implements Parcelable {
    public final String id;

    public RecordingID(String id) {
        this.id = id;
    }

    protected RecordingID(Parcel in) {
        // Reads back the single string that writeToParcel writes, so the two must stay in step.
        this.id = ParcelUtils.readStringObject(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringObject(this.id, dest);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.id;
    }

    //region Subclasses

    /**
     * Recording ID for recording available on device
     */
    //region Local
    public static class Local extends RecordingID {

        /**
         * Android finds this field by the name CREATOR to rebuild a Local from a Parcel.
         */
        public static final Parcelable.Creator<Local> CREATOR = new Parcelable.Creator<Local>() {
            public Local createFromParcel(Parcel source) {
                return new Local(source);
            }

            public Local[] newArray(int size) {
                return new Local[size];
            }
        };

        public Local(String id) {
            super(id);
        }

        public Local(Parcel in) {
            super(in);
        }

        public String toString() {
            // For example, an id of "42" prints as LocalID/42, while a Remote with the same id
            // prints as RemoteID/42.
            return "LocalID/" + super.toString();
        }
    }
    //endregion

    /**
     * Recording ID for recording available remotely
     */
    //region Remote
    public static class Remote extends RecordingID {
        public static final Parcelable.Creator<Remote> CREATOR = new Parcelable.Creator<Remote>() {
            public Remote createFromParcel(Parcel source) {
                return new Remote(source);
            }

            public Remote[] newArray(int size) {
                return new Remote[size];
            }
        };

        public Remote(String id) {
            super(id);
        }

        public Remote(Parcel in) {
            super(in);
        }

        public String toString() {
            return "RemoteID/" + super.toString();
        }
    }
    //endregion

    //endregion
}
