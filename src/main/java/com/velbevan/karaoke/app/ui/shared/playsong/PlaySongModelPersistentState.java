/*
 * Holds the parcelable state of the song-playing screen: song identity, an optional audio-track
 * override, loaded playback details, recording availability and the shortening flags. A new state
 * starts in LOADING and takes recording and shortening availability from the AuthorizationManager
 * and the device. The Parcel constructor rebuilds a saved state. writeToParcel and the Parcel
 * constructor handle the same fields in the same order after the superclass part, so an added
 * field must go at the same position in both. No operation request is carried through the parcel.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseDataCoordinatedPersistentState;
import com.velbevan.karaoke.player.KaraokePlayer;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class PlaySongModelPersistentState extends BaseDataCoordinatedPersistentState<PlaySongModel.OperationRequest> {
    /**
     * Enum values() builds a new array on each call, so both arrays are made once here and reused
     * for every enum read from a parcel.
     */
    private static final KaraokePlayer.AudioTrackType[] AUDIO_TRACK_TYPES = KaraokePlayer.AudioTrackType.values();
    private static final PlaySongModel.RecordingAvailability[] RECORDING_AVAILABILITIES = PlaySongModel.RecordingAvailability.values();

    /**
     * Neither non-parcel constructor sets this, so it is null until it is assigned from outside or
     * restored from a parcel.
     */
    public PlaybackDetailsData playbackDetails;

    public String songCode;
    public KaraokePlayer.AudioTrackType defaultAudioTrackOverride;
    public String songNumber;
    /**
     * recordingAvailabilityInApp keeps what the account and device allow, and
     * recordingAvailability is a separate field that starts equal to it.
     */
    public PlaySongModel.RecordingAvailability recordingAvailabilityInApp;
    public PlaySongModel.RecordingAvailability recordingAvailability;
    /**
     * The creating constructor leaves this false; only a restored parcel or outside code sets it.
     */
    public boolean isRecordingEnabled;

    public boolean isShorteningAvailable;
    public boolean isShorteningEnabled;

    public PlaySongModelPersistentState() {
    }

    public PlaySongModelPersistentState(Context context, final AuthorizationManager authManager,
                                        String songCode, String songNumber,
                                        KaraokePlayer.AudioTrackType defaultAudioTrackOverride) {
        super(context, BaseLoadableUserActivityModel.State.LOADING);

        this.songCode = songCode;
        this.songNumber = songNumber;
        this.defaultAudioTrackOverride = defaultAudioTrackOverride;

        recordingAvailabilityInApp = resolveRecordingAvailabilityInApp(authManager);
        recordingAvailability = recordingAvailabilityInApp;

        isShorteningAvailable = authManager.isSongShorteningAvailable();
        // Shortening starts off even when the account allows it.
        isShorteningEnabled = false;
    }

    public PlaySongModelPersistentState(Parcel parcel) {
        super(parcel);

        songCode = ParcelUtils.readStringObject(parcel);
        songNumber = ParcelUtils.readStringObject(parcel);
        defaultAudioTrackOverride = ParcelUtils.readEnumInt(parcel, AUDIO_TRACK_TYPES);
        playbackDetails = (PlaybackDetailsData) ParcelUtils.readParcelableObject(parcel, PlaybackDetailsData.class.getClassLoader());
        recordingAvailabilityInApp = ParcelUtils.readEnumInt(parcel, RECORDING_AVAILABILITIES);
        recordingAvailability = ParcelUtils.readEnumInt(parcel, RECORDING_AVAILABILITIES);
        isRecordingEnabled = ParcelUtils.readBoolean(parcel);
        isShorteningAvailable = ParcelUtils.readBoolean(parcel);
        isShorteningEnabled = ParcelUtils.readBoolean(parcel);
    }

    /**
     * Operation requests are not persisted: reading yields null and writing returns false, so a
     * restored state carries no pending request.
     */
    @Override
    protected PlaySongModel.OperationRequest onReadOperationRequest(Parcel parcel) {
        return null;
    }

    @Override
    protected boolean onWriteOperationRequest(PlaySongModel.OperationRequest operationRequest, Parcel parcel, int i) {
        return false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Superclass fields are written first, which matches the super(parcel) call that reads
        // them first in the Parcel constructor.
        super.writeToParcel(parcel, flags);

        ParcelUtils.writeStringObject(songCode, parcel);
        ParcelUtils.writeStringObject(songNumber, parcel);
        ParcelUtils.writeEnumInt(defaultAudioTrackOverride, parcel);
        ParcelUtils.writeParcelableObject(playbackDetails, parcel, flags);
        ParcelUtils.writeEnumInt(recordingAvailabilityInApp, parcel);
        ParcelUtils.writeEnumInt(recordingAvailability, parcel);
        ParcelUtils.writeBoolean(isRecordingEnabled, parcel);
        ParcelUtils.writeBoolean(isShorteningAvailable, parcel);
        ParcelUtils.writeBoolean(isShorteningEnabled, parcel);
    }

    /**
     * Android uses this creator to rebuild instances through the Parcel constructor when the state
     * is restored.
     */
    public static final Parcelable.Creator<PlaySongModelPersistentState> CREATOR = new Parcelable.Creator<PlaySongModelPersistentState>() {
        @Override
        public PlaySongModelPersistentState createFromParcel(Parcel in) {
            return new PlaySongModelPersistentState(in);
        }

        @Override
        public PlaySongModelPersistentState[] newArray(int size) {
            return new PlaySongModelPersistentState[size];
        }
    };

    /**
     * Returns DISABLED unless the account allows recording and the device reports at least one
     * camera. When both hold, API levels below 19 give PRE_KIT_KAT and the rest give AVAILABLE.
     * For example, recording allowed with one camera on API 21 yields AVAILABLE, while zero
     * cameras yields DISABLED at any API level.
     */
    private static PlaySongModel.RecordingAvailability resolveRecordingAvailabilityInApp(final AuthorizationManager authManager) {
        if (authManager.isRecordingAvailable() && (Camera.getNumberOfCameras() > 0)) {
            Log.d("---", "SDK INT: " + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT < 19) {
                return PlaySongModel.RecordingAvailability.PRE_KIT_KAT;
            } else {
                return PlaySongModel.RecordingAvailability.AVAILABLE;
            }
        }

        return PlaySongModel.RecordingAvailability.DISABLED;
    }
}
