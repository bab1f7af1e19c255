/*
 * Carries an opaque playback authorization payload string between components as a Parcelable.
 */
package com.velbevan.karaoke.app.data.playsong;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class PlaybackAuthorizationData implements Parcelable
{
	public static final Creator<PlaybackAuthorizationData> CREATOR = new Creator<PlaybackAuthorizationData>()
	{
		public PlaybackAuthorizationData createFromParcel(Parcel source)
		{
			return new PlaybackAuthorizationData(source);
		}

		public PlaybackAuthorizationData[] newArray(int size)
		{
			return new PlaybackAuthorizationData[size];
		}
	};

	public final String payload;

	public PlaybackAuthorizationData(String payload)
	{
		this.payload = payload;

		// Logs only in this constructor, so an instance rebuilt from a parcel produces no log
		// entry.
		Log.d("---", "PLAYBACK AUTHORIZATION received");
	}

	/**
	 * Private, so parcels are turned into instances only through CREATOR.
	 */
	private PlaybackAuthorizationData(Parcel parcel)
	{
		this.payload = ParcelUtils.readStringObject(parcel);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes the single payload string that the Parcel constructor reads back.
		ParcelUtils.writeStringObject(this.payload, dest);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
