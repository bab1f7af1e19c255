/*
 * Holds the pitch, tempo and profile ID that go with a recording, and carries them across an
 * Android Parcel as two floats followed by an int. All three fields are final, so changing the
 * profile means building a new object with cloneWithRecordingProfileID. RecordingInfo stores one
 * of these and uses that method to rebuild itself.
 */
package com.velbevan.karaoke.app.data.recordings;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class RecordingSettings implements Parcelable {
    public static final Parcelable.Creator<RecordingSettings> CREATOR = new Parcelable.Creator<RecordingSettings>() {
        public RecordingSettings createFromParcel(Parcel source) {
            return new RecordingSettings(source);
        }

        public RecordingSettings[] newArray(int size) {
            return new RecordingSettings[size];
        }
    };
    public final float pitch;
    public final float tempo;
    public final int profileID;

    public RecordingSettings(float pitch, float tempo, int profileID) {
        this.pitch = pitch;
        this.tempo = tempo;
        this.profileID = profileID;
    }

    /**
     * The fields are read as pitch, tempo, profileID, the same order writeToParcel uses; swapping
     * pitch and tempo in only one of the two methods would quietly exchange their values.
     */
    protected RecordingSettings(Parcel in) {
        this.pitch = ParcelUtils.readFloat(in);
        this.tempo = ParcelUtils.readFloat(in);
        this.profileID = ParcelUtils.readInt(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeFloat(this.pitch, dest);
        ParcelUtils.writeFloat(this.tempo, dest);
        ParcelUtils.writeInt(this.profileID, dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RecordingSettings cloneWithRecordingProfileID(int recordingProfileID) {
        // Keeps pitch and tempo and replaces only the profile ID. For example, settings (1.0, 1.2,
        // 3) cloned with 7 become (1.0, 1.2, 7), and the original is left as it was.
        return new RecordingSettings(this.pitch, this.tempo, recordingProfileID);
    }
}
