/*
 * Describes one karaoke recording and carries it across an Android Parcel. Every field is final
 * and is set only by the two constructors: the full constructor takes values as given, and the
 * Parcel constructor reads them in exactly the order writeToParcel writes them. Changes are made
 * by copying: cloneWithRecordingSettings rebuilds the object with new settings, and
 * cloneWithRecordingProfileID uses it to swap only the profile ID inside those settings. The
 * nested Duration, Dimensions and Rating types are small Parcelable value holders, and UploadState
 * encodes where the recording lives as three flags.
 */
package com.velbevan.karaoke.app.data.recordings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class RecordingInfo implements Parcelable {

    /**
     * values() returns a new array on every call, so these arrays are built once and reused for
     * every enum read from a parcel.
     */
    private static final RecordingInfo.Ownership[] OWNERSHIPS = RecordingInfo.Ownership.values();
    private static final RecordingInfo.UploadState[] UPLOAD_STATES = RecordingInfo.UploadState.values();
    private static final RecordingInfo.AccessType[] ACCESS_TYPES = RecordingInfo.AccessType.values();

    /**
     * Android looks this field up by name when it unpacks a RecordingInfo from a Parcel or a
     * Bundle.
     */
    public static final Parcelable.Creator<RecordingInfo> CREATOR = new Parcelable.Creator<RecordingInfo>() {
        @Override
        public RecordingInfo createFromParcel(Parcel source) {
            return new RecordingInfo(source);
        }

        @Override
        public RecordingInfo[] newArray(int size) {
            return new RecordingInfo[size];
        }
    };

    /**
     * Either ID may be null; the two accessors below pick whichever one is set, each preferring a
     * different one.
     */
    public final RecordingID.Local localID;
    public final RecordingID.Remote remoteID;

    public final Ownership ownership;

    public final UploadState uploadState;
    public final AccessType accessType;

    public final String userID;
    public final String userName;
    public final String songCode;
    public final String songAlbum;
    public final String songTitle;

    public final Date date;
    /**
     * These boxed types can hold null, unlike the primitive fields in Duration and Dimensions, and
     * they go through the Object variants of the ParcelUtils helpers.
     */
    public final Integer viewCount;
    public final Integer likeCount;
    public final Boolean isLiked;

    public final String videoURI;

    public final String thumbnailURI;

    public final RecordingInfo.Duration duration;

    public final RecordingInfo.Dimensions dimensions;

    public final String shareURL;
    public final RecordingSettings recordingSettings;

    /**
     * Stores each argument as given, without copying or checking it, so the new instance shares
     * the Date and the nested objects with the caller.
     */
    public RecordingInfo(Ownership ownership, UploadState uploadState, AccessType accessType, RecordingID.Local localID, RecordingID.Remote remoteID, String userID, String userName, String songCode, String songAlbum, String songTitle, Date date, Integer viewCount, Integer likeCount, Boolean isLiked, String videoURI, String thumbnailURI, RecordingInfo.Duration duration, RecordingInfo.Dimensions dimensions, String shareURL, RecordingSettings recordingSettings) {
        this.ownership = ownership;
        this.uploadState = uploadState;
        this.accessType = accessType;
        this.localID = localID;
        this.remoteID = remoteID;
        this.userID = userID;
        this.userName = userName;
        this.songCode = songCode;
        this.songAlbum = songAlbum;
        this.songTitle = songTitle;
        this.date = date;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.isLiked = isLiked;
        this.videoURI = videoURI;
        this.thumbnailURI = thumbnailURI;
        this.duration = duration;
        this.dimensions = dimensions;
        this.shareURL = shareURL;
        this.recordingSettings = recordingSettings;
    }

    /**
     * The fields are read in the same order writeToParcel writes them. A new field must go into
     * both methods at the same position, or every field after it is read from the wrong bytes.
     */
    protected RecordingInfo(Parcel in) {
        this.ownership = ParcelUtils.readEnumInt(in, OWNERSHIPS);
        this.uploadState = ParcelUtils.readEnumInt(in, UPLOAD_STATES);
        this.accessType = ParcelUtils.readEnumInt(in, ACCESS_TYPES);
        // Each nested Parcelable is read with its own class's loader and then cast to the declared
        // type.
        this.localID = (RecordingID.Local)ParcelUtils.readParcelableObject(in, RecordingID.Local.class.getClassLoader());
        this.remoteID = (RecordingID.Remote)ParcelUtils.readParcelableObject(in, RecordingID.Remote.class.getClassLoader());
        this.userID = ParcelUtils.readStringObject(in);
        this.userName = ParcelUtils.readStringObject(in);
        this.songCode = ParcelUtils.readStringObject(in);
        this.songAlbum = ParcelUtils.readStringObject(in);
        this.songTitle = ParcelUtils.readStringObject(in);
        // Date goes through the Serializable path because it does not implement Parcelable.
        this.date = (Date)ParcelUtils.readSerializableObject(in);
        this.viewCount = ParcelUtils.readIntObject(in);
        this.likeCount = ParcelUtils.readIntObject(in);
        this.isLiked = ParcelUtils.readBooleanObject(in);
        this.videoURI = ParcelUtils.readStringObject(in);
        this.thumbnailURI = ParcelUtils.readStringObject(in);
        this.duration = (RecordingInfo.Duration)ParcelUtils.readParcelableObject(in, RecordingInfo.Duration.class.getClassLoader());
        this.dimensions = (RecordingInfo.Dimensions)ParcelUtils.readParcelableObject(in, RecordingInfo.Dimensions.class.getClassLoader());
        this.shareURL = ParcelUtils.readStringObject(in);
        this.recordingSettings = (RecordingSettings)ParcelUtils.readParcelableObject(in, RecordingSettings.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // The three enums are written first, in the order the Parcel constructor expects them.
        ParcelUtils.writeEnumInt(this.ownership, dst);
        ParcelUtils.writeEnumInt(this.uploadState, dst);
        ParcelUtils.writeEnumInt(this.accessType, dst);
        ParcelUtils.writeParcelableObject(this.localID, dst, flags);
        ParcelUtils.writeParcelableObject(this.remoteID, dst, flags);
        ParcelUtils.writeStringObject(this.userID, dst);
        ParcelUtils.writeStringObject(this.userName, dst);
        ParcelUtils.writeStringObject(this.songCode, dst);
        ParcelUtils.writeStringObject(this.songAlbum, dst);
        ParcelUtils.writeStringObject(this.songTitle, dst);
        ParcelUtils.writeSerializableObject(this.date, dst);
        ParcelUtils.writeIntObject(this.viewCount, dst);
        ParcelUtils.writeIntObject(this.likeCount, dst);
        ParcelUtils.writeBooleanObject(this.isLiked, dst);
        ParcelUtils.writeStringObject(this.videoURI, dst);
        ParcelUtils.writeStringObject(this.thumbnailURI, dst);
        ParcelUtils.writeParcelableObject(this.duration, dst, flags);
        ParcelUtils.writeParcelableObject(this.dimensions, dst, flags);
        ParcelUtils.writeStringObject(this.shareURL, dst);
        ParcelUtils.writeParcelableObject(this.recordingSettings, dst, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //region Accessors
    public RecordingID getLocalOrRemoteRecordingID() {
        // Prefers the local ID. For example, with localID set to L and remoteID set to R it
        // returns L; with only R set it returns R; with both null it returns null.
        return this.localID == null ? this.remoteID : this.localID;
    }

    public RecordingID getRemoteOrLocalRecordingID() {
        // The mirror of the method above: it returns R whenever R is set and falls back to the
        // local ID otherwise.
        return this.remoteID == null ? this.localID : this.remoteID;
    }

    public RecordingInfo cloneWithRecordingProfileID(int recordingProfileID) {
        // Throws NullPointerException if recordingSettings is null, because it calls a method on
        // that value before anything is copied.
        return this.cloneWithRecordingSettings(this.recordingSettings.cloneWithRecordingProfileID(recordingProfileID));
    }

    public RecordingInfo cloneWithRecordingSettings(RecordingSettings recordingSettings) {
        // Every field except the settings is passed through by reference, so the copy shares its
        // Date, IDs, Duration and Dimensions with this instance.
        return new RecordingInfo(this.ownership, this.uploadState, this.accessType, this.localID, this.remoteID, this.userID, this.userName, this.songCode, this.songAlbum, this.songTitle, this.date, this.viewCount, this.likeCount, this.isLiked, this.videoURI, this.thumbnailURI, this.duration, this.dimensions, this.shareURL, recordingSettings);
    }
    //endregion

    //region TypeDefinitions

    public enum Ownership {
        RECORDED_BY_OTHER_USER,
        RECORDED_BY_USER
    }

    /**
     * The three flags are availableOffline, availableOnline and inTransfer. For example, UPLOADING
     * means the recording is on the device, not yet on the server, and being transferred, while
     * LOCAL_AND_REMOTE has both availability flags set and no transfer.
     */
    public enum UploadState {
        LOCAL_ONLY(true, false, false),
        REMOTE_ONLY(false, true, false),
        LOCAL_AND_REMOTE(true, true, false),
        UPLOADING(true, false, true),
        DOWNLOADING(false, true, true);

        public final boolean availableOffline;
        public final boolean availableOnline;
        public final boolean inTransfer;

        UploadState(boolean availableOffline, boolean availableOnline, boolean inTransfer) {
            this.availableOffline = availableOffline;
            this.availableOnline = availableOnline;
            this.inTransfer = inTransfer;
        }

    }


    public enum AccessType {
        PRIVATE,
        PUBLIC
    }
    //endregion

    //region Subclasses

    //region Duration
    public static class Duration implements Parcelable {
        public static final Parcelable.Creator<RecordingInfo.Duration> CREATOR = new Parcelable.Creator<RecordingInfo.Duration>() {
            public RecordingInfo.Duration createFromParcel(Parcel source) {
                return new RecordingInfo.Duration(source);
            }

            public RecordingInfo.Duration[] newArray(int size) {
                return new RecordingInfo.Duration[size];
            }
        };
        /**
         * The length in milliseconds, and the only value this class writes to a parcel.
         */
        private final int _durationMsecs;

        public Duration(int durationMsecs) {
            this._durationMsecs = durationMsecs;
        }

        protected Duration(Parcel in) {
            this._durationMsecs = ParcelUtils.readInt(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelUtils.writeInt(this._durationMsecs, dest);
        }

        public int describeContents() {
            return 0;
        }

        public int getMilliseconds() {
            return this._durationMsecs;
        }

        public int getSeconds() {
            // Integer division truncates toward zero, so 2999 ms gives 2 seconds and -1500 ms
            // gives -1.
            return this.getMilliseconds() / 1000;
        }
    }
    //endregion

    //region Dimensions
    public static class Dimensions implements Parcelable {
        public static final Parcelable.Creator<RecordingInfo.Dimensions> CREATOR = new Parcelable.Creator<RecordingInfo.Dimensions>() {
            public RecordingInfo.Dimensions createFromParcel(Parcel source) {
                return new RecordingInfo.Dimensions(source);
            }

            public RecordingInfo.Dimensions[] newArray(int size) {
                return new RecordingInfo.Dimensions[size];
            }
        };
        /**
         * Width and height are written and read in that order.
         */
        private final int _width;
        private final int _height;

        public Dimensions(int width, int height) {
            this._width = width;
            this._height = height;
        }

        protected Dimensions(Parcel in) {
            this._width = ParcelUtils.readInt(in);
            this._height = ParcelUtils.readInt(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelUtils.writeInt(this._width, dest);
            ParcelUtils.writeInt(this._height, dest);
        }

        public int describeContents() {
            return 0;
        }

        public int getWidth() {
            return this._width;
        }

        public int getHeight() {
            return this._height;
        }
    }
    //endregion

    //region Rating
    /**
     * Recording rating in normalized range of 0.0 to 1.0
     */
    public static class Rating implements Parcelable {
        public static final Parcelable.Creator<RecordingInfo.Rating> CREATOR = new Parcelable.Creator<RecordingInfo.Rating>() {
            public RecordingInfo.Rating createFromParcel(Parcel source) {
                return new RecordingInfo.Rating(source);
            }

            public RecordingInfo.Rating[] newArray(int size) {
                return new RecordingInfo.Rating[size];
            }
        };
        /**
         * The only value parcelled; getOnFiveScale derives its result from it on each call.
         */
        private final float _normalized;

        public Rating(float normalized) {
            this._normalized = normalized;
        }

        protected Rating(Parcel in) {
            this._normalized = ParcelUtils.readFloat(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelUtils.writeFloat(this._normalized, dest);
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Returns value in range of 0.0 to 1.0
         */
        public float getNormalized() {
            return this._normalized;
        }

        /**
         * Returns value in range of 0.0 to 5.0
         */
        public float getOnFiveScale() {
            // For example, a normalized value of 0.8 gives 4.0, and 0.5 gives 2.5.
            return this._normalized * 5.0F;
        }
    }
    //endregion

    //endregion
}
