/*
 * Holds one immutable set of echo parameters for the vocal spatializer and pushes them to a mixing
 * editor controller through applyTo. It can be parceled: the Parcel constructor reads the five
 * values in exactly the order writeToParcel writes them.
 */
package com.velbevan.karaoke.app.data.mixingstudio;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.mixingstudio.MixingStudio;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class EchoPreset implements IPreset.Vocal.Spatializer
{
	public static final Parcelable.Creator<EchoPreset> CREATOR = new Parcelable.Creator<EchoPreset>()
	{
		public EchoPreset createFromParcel(Parcel in)
		{
			return new EchoPreset(in);
		}

		public EchoPreset[] newArray(int size)
		{
			return new EchoPreset[size];
		}
	};

	public final float dryGain;
	public final float wetGain;
	public final int dampenFrequency;
	public final float delaySeconds;
	public final float decaySeconds;

	public EchoPreset(float dryGain, float wetGain, int dampenFrequency, float delaySeconds, float decaySeconds)
	{
		this.dryGain = dryGain;
		this.wetGain = wetGain;
		this.dampenFrequency = dampenFrequency;
		this.delaySeconds = delaySeconds;
		this.decaySeconds = decaySeconds;
	}

	/**
	 * Read order must match writeToParcel field by field; swapping two floats would not fail but
	 * would silently mix up the values.
	 */
	protected EchoPreset(Parcel in)
	{
		this.dryGain = ParcelUtils.readFloat(in);
		this.wetGain = ParcelUtils.readFloat(in);
		this.dampenFrequency = ParcelUtils.readInt(in);
		this.delaySeconds = ParcelUtils.readFloat(in);
		this.decaySeconds = ParcelUtils.readFloat(in);
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelUtils.writeFloat(this.dryGain, dest);
		ParcelUtils.writeFloat(this.wetGain, dest);
		ParcelUtils.writeInt(this.dampenFrequency, dest);
		ParcelUtils.writeFloat(this.delaySeconds, dest);
		ParcelUtils.writeFloat(this.decaySeconds, dest);
	}

	/**
	 * Replaces whatever spatializer the controller had with this echo, passing all five values in
	 * one call.
	 */
	@Override
	public void applyTo(MixingStudio.EditorController controller)
	{
		controller.setVocalSpatializerEcho(this.dryGain, this.wetGain, this.dampenFrequency, this.delaySeconds, this.decaySeconds);
	}

	/**
	 * Zero tells Android the parcel holds no file descriptors.
	 */
	public int describeContents()
	{
		return 0;
	}
}
