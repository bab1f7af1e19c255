package com.velbevan.karaoke.app.media;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils
{
	public static final int DEFAULT_NATIVE_AUDIO_FRAME_RATE = 44100;

	/**
	 * Returns the device output sample rate. It returns 44100 when ignoreSystemValue is true, the
	 * property is missing, or it does not parse.
	 */
	public static int resolveNativeAudioFrameRate(Context context, boolean ignoreSystemValue)
	{
		// Try getting system configured frame rate
		int sampleRate = 0;

		if (!ignoreSystemValue)
		{
			// Any failure leaves sampleRate at 0 and so falls back, including a null property that
			// makes parseInt throw. A parsed "0" also falls back.
			try
			{
				AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				String property = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
				sampleRate = Integer.parseInt(property);
			}
			catch (Exception ignore)
			{}
		}

		// System value failed or is ignored? Fallback to common value
		if (sampleRate == 0)
		{
			sampleRate = DEFAULT_NATIVE_AUDIO_FRAME_RATE;
		}

		return sampleRate;
	}
}
