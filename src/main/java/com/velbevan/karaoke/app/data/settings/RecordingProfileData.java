/*
 * Describes a recording profile by an integer id, with two subclasses: List adds a title, and
 * Player adds a device id and video and audio format numbers. Each level parcels its own fields
 * after those of its parent. writeToParcel calls super first, and each Parcel constructor calls
 * super(source) first, so the id always leads. Every class declares its own CREATOR, and a parcel
 * must be read with the CREATOR of the class that wrote it, because the fields written here carry
 * no type marker.
 */
package com.velbevan.karaoke.app.data.settings;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class RecordingProfileData implements Parcelable {
	public final int id;

	/**
	 * This constructor is protected, so code outside this package obtains an instance only through
	 * a subclass or CREATOR.
	 */
	protected RecordingProfileData(int id) {
		this.id = id;
	}

	protected RecordingProfileData(Parcel source) {
		id = ParcelUtils.readInt(source);
	}

	public static final Creator<RecordingProfileData> CREATOR = new Creator<RecordingProfileData>() {
		@Override
		public RecordingProfileData createFromParcel(Parcel source) {
			return new RecordingProfileData(source);
		}

		@Override
		public RecordingProfileData[] newArray(int size) {
			return new RecordingProfileData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeInt(id, dest);
	}

	/**
	 * This class is named List, so code that uses both it and java.util.List must qualify one of
	 * them.
	 */
	public static class List extends RecordingProfileData {
		public final String title;

		public List(int id, String title) {
			super(id);
			this.title = title;
		}

		public List(Parcel source) {
			super(source);
			// The title is read after super has consumed the id, mirroring writeToParcel, where
			// super writes the id before the title.
			title = ParcelUtils.readStringObject(source);
		}

		/**
		 * This CREATOR hides the parent's. Reading a List through RecordingProfileData.CREATOR
		 * would stop after the id and leave the title unread in the parcel.
		 */
		public static final Creator<List> CREATOR = new Creator<List>() {
			@Override
			public List createFromParcel(Parcel source) {
				return new List(source);
			}

			@Override
			public List[] newArray(int size) {
				return new List[size];
			}
		};

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			ParcelUtils.writeStringObject(title, dest);
		}

	}

	public static class Player extends RecordingProfileData {
		public final int recordingDeviceID;
		public final int videoWidth;
		public final int videoHeight;
		public final int videoFPS;
		public final int videoBitrate;
		public final int audioFPS;
		public final int audioBitrate;

		public Player(int id, int recordingDeviceID, int videoWidth, int videoHeight, int videoFPS, int videoBitrate, int audioFPS, int audioBitrate) {
			super(id);
			this.recordingDeviceID = recordingDeviceID;
			this.videoWidth = videoWidth;
			this.videoHeight = videoHeight;
			this.videoFPS = videoFPS;
			this.videoBitrate = videoBitrate;
			this.audioFPS = audioFPS;
			this.audioBitrate = audioBitrate;
		}

		/**
		 * Seven ints follow the inherited id, in the order writeToParcel writes them: device,
		 * width, height, video FPS, video bitrate, audio FPS and audio bitrate.
		 */
		public Player(Parcel source) {
			super(source);
			recordingDeviceID = ParcelUtils.readInt(source);
			videoWidth = ParcelUtils.readInt(source);
			videoHeight = ParcelUtils.readInt(source);
			videoFPS = ParcelUtils.readInt(source);
			videoBitrate = ParcelUtils.readInt(source);
			audioFPS = ParcelUtils.readInt(source);
			audioBitrate = ParcelUtils.readInt(source);
		}

		public static final Creator<Player> CREATOR = new Creator<Player>() {
			@Override
			public Player createFromParcel(Parcel source) {
				return new Player(source);
			}

			@Override
			public Player[] newArray(int size) {
				return new Player[size];
			}
		};

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The id must go first, since the Parcel constructor reads it through super(source)
			// before the seven ints.
			super.writeToParcel(dest, flags);
			ParcelUtils.writeInt(recordingDeviceID, dest);
			ParcelUtils.writeInt(videoWidth, dest);
			ParcelUtils.writeInt(videoHeight, dest);
			ParcelUtils.writeInt(videoFPS, dest);
			ParcelUtils.writeInt(videoBitrate, dest);
			ParcelUtils.writeInt(audioFPS, dest);
			ParcelUtils.writeInt(audioBitrate, dest);
		}
	}
}
