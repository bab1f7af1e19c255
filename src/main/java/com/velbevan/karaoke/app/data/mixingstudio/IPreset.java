/*
 * Parcelable presets that configure a mixing editor controller, with nested marker types narrowing
 * them to vocal and vocal spatializer presets.
 */
package com.velbevan.karaoke.app.data.mixingstudio;

import android.os.Parcelable;

import com.velbevan.karaoke.mixingstudio.MixingStudio;

public interface IPreset extends Parcelable
{
	void applyTo(MixingStudio.EditorController controller);

	interface Vocal extends IPreset
	{
		interface Spatializer extends IPreset
		{

		}
	}
}
