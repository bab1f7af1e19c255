/*
 * Describes a named vocal preset made of a pitch and an optional spatializer, either echo or
 * reverb. applyTo sets the pitch first, then either hands the controller to the spatializer or
 * clears the spatializer.
 */
package com.velbevan.karaoke.app.data.mixingstudio;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.mixingstudio.MixingStudio;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class VocalPreset implements IPreset.Vocal
{
	/**
	 * Used when unparceling so the concrete spatializer class written into the parcel can be
	 * found.
	 */
	private static final ClassLoader SPATIALIZER_CLASS_LOADER = IPreset.Vocal.Spatializer.class.getClassLoader();

	public static final Parcelable.Creator<VocalPreset> CREATOR = new Parcelable.Creator<VocalPreset>()
	{
		public VocalPreset createFromParcel(Parcel in)
		{
			return new VocalPreset(in);
		}

		public VocalPreset[] newArray(int size)
		{
			return new VocalPreset[size];
		}
	};

	public final String name;
	public final float vocalPitch;
	public final Spatializer spatializer;

	public VocalPreset(String name, float vocalPitch, IPreset.Vocal.Spatializer spatializer)
	{
		this.name = name;
		this.vocalPitch = vocalPitch;
		this.spatializer = spatializer;
	}

	protected VocalPreset(Parcel in)
	{
		this.name = ParcelUtils.readStringObject(in);
		this.vocalPitch = ParcelUtils.readFloat(in);
		// The stored object may be any Spatializer implementation, so the cast relies on the
		// writer having stored one.
		this.spatializer = (IPreset.Vocal.Spatializer) ParcelUtils.readParcelableObject(in, SPATIALIZER_CLASS_LOADER);
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelUtils.writeStringObject(this.name, dest);
		ParcelUtils.writeFloat(this.vocalPitch, dest);
		ParcelUtils.writeParcelableObject(this.spatializer, dest, flags);
	}

	public void applyTo(MixingStudio.EditorController controller)
	{
		controller.setVocalPitch(this.vocalPitch);

		// A null spatializer still resets the controller, so applying a preset does not leave an
		// earlier echo or reverb active.
		if (this.spatializer != null)
			this.spatializer.applyTo(controller);
		else
			controller.setVocalSpatializerNone();
	}

	public int describeContents()
	{
		return 0;
	}
}
