/*
 * Holds one snapshot of a user's settings: background movement and tone display switches, song
 * shortening, the audio track type, pitch, tempo, the chosen recording profile and device ids, and
 * a switch for the fast audio path. The object is immutable and crosses component boundaries as a
 * Parcel of nine values. writeToParcel writes them, and the private Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.velbevan.karaoke.app.data.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.player.KaraokePlayer;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class UserSettingsData implements Parcelable {
	public final boolean moveBackground;
	public final boolean showTones;
	public final boolean shortenSongs;
	public final KaraokePlayer.AudioTrackType audioTrackType;
	public final float pitch;
	public final float tempo;
	public final int recordingProfileID;
	public final int recordingDeviceID;
	public final boolean disableFastAudioPath;

	/**
	 * The value 0 for recordingProfileID, which this class itself never checks; the constructor
	 * accepts it like any other id.
	 */
	public static final int RECORDING_DISABLED_PROFILE_ID = 0;

	public UserSettingsData(boolean
							moveBackground, boolean showTones, boolean shortenSongs, KaraokePlayer.AudioTrackType audioTrackType, float pitch, float tempo, int
									recordingProfileID, int recordingDeviceID,
							boolean disableFastAudioPath) {
		this.moveBackground = moveBackground;
		this.showTones = showTones;
		this.shortenSongs = shortenSongs;
		this.audioTrackType = audioTrackType;
		this.pitch = pitch;
		this.tempo = tempo;
		this.recordingProfileID = recordingProfileID;
		this.recordingDeviceID = recordingDeviceID;
		this.disableFastAudioPath = disableFastAudioPath;
	}

	/**
	 * values() allocates a new array on each call, so the constants are cached once for
	 * readEnumInt.
	 */
	private static final KaraokePlayer.AudioTrackType[] AUDIO_TRACK_TYPES = KaraokePlayer.AudioTrackType.values();

	/**
	 * This constructor is private, so only CREATOR can rebuild an instance from a parcel. The
	 * order is three booleans, the enum, pitch then tempo as floats, the two ids as ints, and the
	 * last boolean. Swapping pitch and tempo here without doing the same in writeToParcel would
	 * silently exchange the two values.
	 */
	private UserSettingsData(Parcel source) {
		moveBackground = ParcelUtils.readBoolean(source);
		showTones = ParcelUtils.readBoolean(source);
		shortenSongs = ParcelUtils.readBoolean(source);
		audioTrackType = ParcelUtils.readEnumInt(source, AUDIO_TRACK_TYPES);
		pitch = ParcelUtils.readFloat(source);
		tempo = ParcelUtils.readFloat(source);
		recordingProfileID = ParcelUtils.readInt(source);
		recordingDeviceID = ParcelUtils.readInt(source);
		disableFastAudioPath = ParcelUtils.readBoolean(source);
	}

	public static final Creator<UserSettingsData> CREATOR = new Creator<UserSettingsData>() {
		@Override
		public UserSettingsData createFromParcel(Parcel source) {
			return new UserSettingsData(source);
		}

		@Override
		public UserSettingsData[] newArray(int size) {
			return new UserSettingsData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeBoolean(moveBackground, dest);
		ParcelUtils.writeBoolean(showTones, dest);
		ParcelUtils.writeBoolean(shortenSongs, dest);
		ParcelUtils.writeEnumInt(audioTrackType, dest);
		ParcelUtils.writeFloat(pitch, dest);
		ParcelUtils.writeFloat(tempo, dest);
		ParcelUtils.writeInt(recordingProfileID, dest);
		ParcelUtils.writeInt(recordingDeviceID, dest);
		ParcelUtils.writeBoolean(disableFastAudioPath, dest);
	}
}
