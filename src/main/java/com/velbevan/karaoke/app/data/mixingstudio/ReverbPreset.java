/*
 * Holds one immutable set of reverb parameters for the vocal spatializer and applies them to a
 * mixing editor controller. It matches the echo preset in layout and parcel order, but its fourth
 * value is a pre-delay rather than a delay, and applyTo selects reverb instead of echo.
 */
package com.velbevan.karaoke.app.data.mixingstudio;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.mixingstudio.MixingStudio;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class ReverbPreset implements IPreset.Vocal.Spatializer
{
	public static final Parcelable.Creator<ReverbPreset> CREATOR = new Parcelable.Creator<ReverbPreset>()
	{
		public ReverbPreset createFromParcel(Parcel in)
		{
			return new ReverbPreset(in);
		}

		public ReverbPreset[] newArray(int size)
		{
			return new ReverbPreset[size];
		}
	};

	public final float dryGain;
	public final float wetGain;
	public final int dampenFrequency;
	public final float preDelaySeconds;
	public final float decaySeconds;

	public ReverbPreset(float dryGain, float wetGain, int dampenFrequency, float preDelaySeconds, float decaySeconds)
	{
		this.dryGain = dryGain;
		this.wetGain = wetGain;
		this.dampenFrequency = dampenFrequency;
		this.preDelaySeconds = preDelaySeconds;
		this.decaySeconds = decaySeconds;
	}

	/**
	 * Fields come back in the same order writeToParcel stored them: two gains, the dampen
	 * frequency as an int, then pre-delay and decay.
	 */
	protected ReverbPreset(Parcel in)
	{
		this.dryGain = ParcelUtils.readFloat(in);
		this.wetGain = ParcelUtils.readFloat(in);
		this.dampenFrequency = ParcelUtils.readInt(in);
		this.preDelaySeconds = ParcelUtils.readFloat(in);
		this.decaySeconds = ParcelUtils.readFloat(in);
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelUtils.writeFloat(this.dryGain, dest);
		ParcelUtils.writeFloat(this.wetGain, dest);
		ParcelUtils.writeInt(this.dampenFrequency, dest);
		ParcelUtils.writeFloat(this.preDelaySeconds, dest);
		ParcelUtils.writeFloat(this.decaySeconds, dest);
	}

	/**
	 * Swaps the controller's vocal spatializer to reverb with these five values.
	 */
	@Override
	public void applyTo(MixingStudio.EditorController controller)
	{
		controller.setVocalSpatializerReverb(this.dryGain, this.wetGain, this.dampenFrequency, this.preDelaySeconds, this.decaySeconds);
	}

	public int describeContents()
	{
		return 0;
	}
}
