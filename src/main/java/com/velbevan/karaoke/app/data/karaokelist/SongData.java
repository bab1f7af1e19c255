/*
 * Describes one song entry in a karaoke list and lets it pass between Android components as a
 * Parcelable. The constructor fixes the base item as a song. The Parcel constructor and
 * writeToParcel mirror each other: the superclass handles the shared fields first, then the five
 * song fields follow in one fixed order that both sides must keep.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.DuetType;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SongData extends KaraokeListItemData
{
	public static final Parcelable.Creator<SongData> CREATOR = new Parcelable.Creator<SongData>()
	{
		public SongData createFromParcel(Parcel in)
		{
			return new SongData(in);
		}

		public SongData[] newArray(int size)
		{
			return new SongData[size];
		}
	};

	/**
	 * Cached once because values() returns a new array on each call; readEnumInt uses it to turn
	 * the stored int back into a DuetType.
	 */
	private static final DuetType[] DUET_TYPES = DuetType.values();

	public final String songNumber;
	public final String album;
	public final DuetType duetType;
	public final int availableAudioTrackFlags;
	public final boolean isDownloaded;

	public SongData(String title, String songNumber, String singer, String album, String coverArtID, DuetType duetType, int availableAudioTrackFlags, boolean isDownloaded)
	{
		// The last base argument is always null for a song item.
		super(Type.SONG, title, singer, coverArtID, null);
		this.songNumber = songNumber;
		this.album = album;
		this.duetType = duetType;
		this.availableAudioTrackFlags = availableAudioTrackFlags;
		this.isDownloaded = isDownloaded;
	}

	protected SongData(Parcel in)
	{
		super(in);
		this.songNumber = ParcelUtils.readStringObject(in);
		this.album = ParcelUtils.readStringObject(in);
		this.duetType = ParcelUtils.readEnumInt(in, DUET_TYPES);
		this.availableAudioTrackFlags = ParcelUtils.readInt(in);
		this.isDownloaded = ParcelUtils.readBoolean(in);
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		ParcelUtils.writeStringObject(this.songNumber, dest);
		ParcelUtils.writeStringObject(this.album, dest);
		ParcelUtils.writeEnumInt(this.duetType, dest);
		ParcelUtils.writeInt(this.availableAudioTrackFlags, dest);
		ParcelUtils.writeBoolean(this.isDownloaded, dest);
	}
}
