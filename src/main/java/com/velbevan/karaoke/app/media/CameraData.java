/*
 * Describes one camera by its numeric id and the direction it faces, and lets it be passed through
 * a Parcel. The Parcel constructor must read the fields in the same order writeToParcel writes
 * them: id first, then facing.
 */
package com.velbevan.karaoke.app.media;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class CameraData implements Parcelable
{
	public enum Facing
	{
		FRONT,
		BACK,
	}

	/**
	 * Cached copy of values(), passed to readEnumInt when facing is restored, so that each read
	 * does not allocate a new array.
	 */
	private static final Facing[] FACINGS = Facing.values();

	public final int id;
	public final Facing facing;

	public CameraData(int id, Facing facing)
	{
		this.id = id;
		this.facing = facing;
	}

	protected CameraData(Parcel in)
	{
		id = ParcelUtils.readInt(in);
		facing = ParcelUtils.readEnumInt(in, FACINGS);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		ParcelUtils.writeEnumInt(facing, dest);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<CameraData> CREATOR = new Creator<CameraData>()
	{
		@Override
		public CameraData createFromParcel(Parcel in)
		{
			return new CameraData(in);
		}

		@Override
		public CameraData[] newArray(int size)
		{
			return new CameraData[size];
		}
	};
}
