/*
 * Groups the music and vocal gains with the list of vocal presets a mixing session can offer.
 */
package com.velbevan.karaoke.app.data.mixingstudio;

import llc.dalistudio.extensions.collections.ImmutableList;

public class MixingPresetsData
{
	public final float musicGain;
	public final float vocalGain;
	/**
	 * Meant as a position in vocalPresets; the constructor does not check its range.
	 */
	public final int defaultVocalPresetIndex;
	public final ImmutableList<VocalPreset> vocalPresets;

	public MixingPresetsData(float musicGain, float vocalGain, int defaultVocalPresetIndex, ImmutableList<VocalPreset> vocalPresets)
	{
		this.musicGain = musicGain;
		this.vocalGain = vocalGain;
		this.defaultVocalPresetIndex = defaultVocalPresetIndex;
		this.vocalPresets = vocalPresets;
	}
}
