/*
 * Bundles what the player needs about one song so it can be passed between Android components as a
 * Parcelable: identifiers, display text, permission and availability flags, cache state, audio
 * track flags, selectable languages and player settings. Two nested parcelables, Language and
 * Settings, are written inside it through ParcelUtils, and each is read back with a class loader
 * kept in a static field. The Parcel constructor and writeToParcel list the seventeen fields in
 * the same order, so a new field has to go in at the same spot in both.
 */
package com.velbevan.karaoke.app.data.playsong;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.cache.CacheState;
import com.velbevan.karaoke.app.data.settings.RecordingProfileData;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class PlaybackDetailsData implements Parcelable
{
	/**
	 * values() copies the enum array on each call, so it is cached once for readEnumInt to map the
	 * stored int back to a CacheState.
	 */
	private static final CacheState[] CACHE_STATES = CacheState.values();
	/**
	 * Each loader is handed to ParcelUtils when reading the matching nested object; the recording
	 * profile loader is used by Settings, not by this class directly.
	 */
	private static final ClassLoader LANGUAGE_CLASS_LOADER = Language.class.getClassLoader();
	private static final ClassLoader RECORDING_PROFILE_CLASS_LOADER = RecordingProfileData.Player.class.getClassLoader();
	private static final ClassLoader SETTINGS_CLASS_LOADER = Settings.class.getClassLoader();

	public static final Creator<PlaybackDetailsData> CREATOR = new Creator<PlaybackDetailsData>()
	{
		public PlaybackDetailsData createFromParcel(Parcel source)
		{
			return new PlaybackDetailsData(source);
		}

		public PlaybackDetailsData[] newArray(int size)
		{
			return new PlaybackDetailsData[size];
		}
	};

	public final String songCode;
	public final String songNumber;
	public final String songVersion;
	public final String songTitle;
	public final String songAlbum;
	public final String coverArtID;
	public final boolean isFull;
	public final boolean isFree;
	public final boolean isRecordable;
	public final boolean isDownloadable;
	public final boolean canBeShortened;
	public final boolean isFavorited;
	public final int downloadCategory;
	public final CacheState cacheState;
	public final int availableAudioTrackFlags;
	public final List<Language> languages;
	public final Settings settings;

	public PlaybackDetailsData(String songCode, String songNumber, String songVersion, String songTitle, String songAlbum,
							   String coverArtID, boolean isFull, boolean isFree, boolean isRecordable, boolean isDownloadable,
							   boolean canBeShortened, boolean isFavorited, int downloadCategory, CacheState cacheState,
							   int availableAudioTrackFlags, List<Language> languages, Settings settings)
	{
		this.songCode = songCode;
		this.songNumber = songNumber;
		this.songVersion = songVersion;
		this.songTitle = songTitle;
		this.songAlbum = songAlbum;
		this.coverArtID = coverArtID;
		this.isFull = isFull;
		this.isFree = isFree;
		this.isRecordable = isRecordable;
		this.isDownloadable = isDownloadable;
		this.canBeShortened = canBeShortened;
		this.isFavorited = isFavorited;
		this.downloadCategory = downloadCategory;
		this.cacheState = cacheState;
		this.availableAudioTrackFlags = availableAudioTrackFlags;
		this.languages = languages;
		this.settings = settings;
	}

	/**
	 * Reads the six strings, then the six booleans, then two ints around the cache state, and
	 * finally the language list and settings; this must track writeToParcel step for step.
	 */
	protected PlaybackDetailsData(Parcel source)
	{
		this.songCode = ParcelUtils.readStringObject(source);
		this.songNumber = ParcelUtils.readStringObject(source);
		this.songVersion = ParcelUtils.readStringObject(source);
		this.songTitle = ParcelUtils.readStringObject(source);
		this.songAlbum = ParcelUtils.readStringObject(source);
		this.coverArtID = ParcelUtils.readStringObject(source);
		this.isFull = ParcelUtils.readBoolean(source);
		this.isFree = ParcelUtils.readBoolean(source);
		this.isRecordable = ParcelUtils.readBoolean(source);
		this.isDownloadable = ParcelUtils.readBoolean(source);
		this.canBeShortened = ParcelUtils.readBoolean(source);
		this.isFavorited = ParcelUtils.readBoolean(source);
		this.downloadCategory = ParcelUtils.readInt(source);
		this.cacheState = ParcelUtils.readEnumInt(source, CACHE_STATES);
		this.availableAudioTrackFlags = ParcelUtils.readInt(source);
		// The Language class loader is passed so the list elements can be rebuilt as Language
		// objects.
		this.languages = ParcelUtils.readParcelableArrayListObject(source, LANGUAGE_CLASS_LOADER);
		// The cast narrows the general object the reader returns; the settings class loader lets
		// it find the Settings class.
		this.settings = (Settings) ParcelUtils.readParcelableObject(source, SETTINGS_CLASS_LOADER);
	}

	/**
	 * flags is passed on to the nested list and settings so they are written under the same parcel
	 * flags as this object.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelUtils.writeStringObject(this.songCode, dest);
		ParcelUtils.writeStringObject(this.songNumber, dest);
		ParcelUtils.writeStringObject(this.songVersion, dest);
		ParcelUtils.writeStringObject(this.songTitle, dest);
		ParcelUtils.writeStringObject(this.songAlbum, dest);
		ParcelUtils.writeStringObject(this.coverArtID, dest);
		ParcelUtils.writeBoolean(this.isFull, dest);
		ParcelUtils.writeBoolean(this.isFree, dest);
		ParcelUtils.writeBoolean(this.isRecordable, dest);
		ParcelUtils.writeBoolean(this.isDownloadable, dest);
		ParcelUtils.writeBoolean(this.canBeShortened, dest);
		ParcelUtils.writeBoolean(this.isFavorited, dest);
		ParcelUtils.writeInt(this.downloadCategory, dest);
		ParcelUtils.writeEnumInt(this.cacheState, dest);
		ParcelUtils.writeInt(this.availableAudioTrackFlags, dest);
		ParcelUtils.writeParcelableArrayListObject(this.languages, dest, flags);
		ParcelUtils.writeParcelableObject(this.settings, dest, flags);
	}

	/**
	 * Returns zero, so the parcel is not marked as holding file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * One selectable song language: an id plus the bitmap shown on its button, parceled as the id
	 * string followed by the bitmap.
	 */
	public static class Language implements Parcelable
	{
		public static final Creator<Language> CREATOR = new Creator<Language>()
		{
			public Language createFromParcel(Parcel source)
			{
				return new Language(source);
			}

			public Language[] newArray(int size)
			{
				return new Language[size];
			}
		};

		public final String id;
		public final Bitmap buttonImage;

		public Language(String id, Bitmap buttonImage)
		{
			this.id = id;
			this.buttonImage = buttonImage;
		}

		protected Language(Parcel source)
		{
			this.id = ParcelUtils.readStringObject(source);
			// The bitmap is rebuilt with the Bitmap class loader and is read right after the id,
			// in the order writeToParcel stores them.
			this.buttonImage = (Bitmap) ParcelUtils.readParcelableObject(source, Bitmap.class.getClassLoader());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			ParcelUtils.writeStringObject(this.id, dest);
			ParcelUtils.writeParcelableObject(this.buttonImage, dest, flags);
		}

		@Override
		public int describeContents()
		{
			return 0;
		}
	}

	/**
	 * Player settings that travel with the song details: a fast audio path switch, the recording
	 * profile and whether song shortening is on.
	 */
	public static class Settings implements Parcelable
	{
		public static final Creator<Settings> CREATOR = new Creator<Settings>()
		{
			public Settings createFromParcel(Parcel in)
			{
				return new Settings(in);
			}

			public Settings[] newArray(int size)
			{
				return new Settings[size];
			}
		};

		public final boolean disableFastAudioPath;
		public final RecordingProfileData.Player recordingProfile;
		public final boolean isSongShorteningEnabled;

		public Settings(boolean disableFastAudioPath, RecordingProfileData.Player recordingProfile, boolean isSongShorteningEnabled)
		{
			this.disableFastAudioPath = disableFastAudioPath;
			this.recordingProfile = recordingProfile;
			this.isSongShorteningEnabled = isSongShorteningEnabled;
		}

		/**
		 * Read order is boolean, recording profile, boolean, matching writeToParcel; misordering
		 * the two booleans would swap their values without any error.
		 */
		protected Settings(Parcel in)
		{
			this.disableFastAudioPath = ParcelUtils.readBoolean(in);
			// Uses the recording profile loader kept in the outer class to resolve the profile's
			// class when it is rebuilt.
			this.recordingProfile = (RecordingProfileData.Player) ParcelUtils.readParcelableObject(in, RECORDING_PROFILE_CLASS_LOADER);
			this.isSongShorteningEnabled = ParcelUtils.readBoolean(in);
		}

		public void writeToParcel(Parcel dest, int flags)
		{
			ParcelUtils.writeBoolean(this.disableFastAudioPath, dest);
			ParcelUtils.writeParcelableObject(this.recordingProfile, dest, flags);
			ParcelUtils.writeBoolean(this.isSongShorteningEnabled, dest);
		}

		/**
		 * Zero: no file-descriptor flag is reported for settings.
		 */
		public int describeContents()
		{
			return 0;
		}
	}
}
