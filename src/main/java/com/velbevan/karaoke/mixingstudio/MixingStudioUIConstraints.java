/*
 * Static native conversions between raw effect parameters and normalized values: volumes, vocal
 * pitch, echo and reverb timing in seconds, dampen frequencies and dry/wet mixes. Functions named
 * Normalized take raw values and return one float; functions named Raw turn a normalized float
 * back into a raw value. There is no Java-side state.
 */
package com.velbevan.karaoke.mixingstudio;

import com.velbevan.karaoke.nio.CoreLibraryObject;

public class MixingStudioUIConstraints extends CoreLibraryObject {
	public static native float calculateNormalizedMusicVolume(float rawValue);
	public static native float calculateNormalizedVocalVolume(float rawValue);
	public static native float calculateNormalizedVocalPitch(float rawValue);

	public static native float calculateNormalizedEchoDelayFromSeconds(
		float delayInSeconds);
	public static native float calculateNormalizedEchoDecayFromSeconds(
		float decayInSeconds);
	public static native float calculateNormalizedEchoDampenFrequency(
		int dampenFrequency);
	/**
	 * Two raw values fold into one normalized value; getting them back takes calculateRawEchoDry
	 * and calculateRawEchoWet applied to that same value.
	 */
	public static native float calculateNormalizedEchoDryWet(float dry, float wet);

	public static native float calculateNormalizedReverbPredelayFromSeconds(
		float predelayInSeconds);
	public static native float calculateNormalizedReverbDecayFromSeconds(
		float decayInSeconds);
	public static native float calculateNormalizedReverbDampenFrequency(
		int dampenFrequency);
	public static native float calculateNormalizedReverbDryWet(float dry, float wet);

	/**
	 * Pitch is the only one of the three mixer levels with a reverse conversion; music and vocal
	 * volume convert in one direction only.
	 */
	public static native float calculateRawVocalPitch(float normalizedValue);

	public static native float calculateRawEchoDelaySeconds(float normalizedValue);
	public static native float calculateRawEchoDecaySeconds(float normalizedValue);
	public static native float calculateRawEchoDry(float normalizedValue);
	public static native float calculateRawEchoWet(float normalizedValue);
	/**
	 * Returns an int, matching the int dampenFrequency that setVocalSpatializerEcho takes.
	 */
	public static native int calculateRawEchoDampenFrequency(float normalizedValue);

	public static native float calculateRawReverbPredelaySeconds(float normalizedValue);
	public static native float calculateRawReverbDecaySeconds(float normalizedValue);
	public static native float calculateRawReverbDry(float normalizedValue);
	public static native float calculateRawReverbWet(float normalizedValue);
	/**
	 * Likewise an int, matching the dampenFrequency parameter of setVocalSpatializerReverb.
	 */
	public static native int calculateRawReverbDampenFrequency(float normalizedValue);
}
