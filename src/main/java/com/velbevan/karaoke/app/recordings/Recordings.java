/*
 * Decides whether video recording can be offered. It checks the server flag, then whether any
 * camera exists, then the API level, and returns the first failing reason or AVAILABLE.
 */
package com.velbevan.karaoke.app.recordings;

import android.hardware.Camera;
import android.os.Build;

import com.velbevan.karaoke.app.auth.AuthorizationManager;

public class Recordings
{
	public static RecordingAvailability calculateAvailability(AuthorizationManager man)
	{
		RecordingAvailability availability = RecordingAvailability.AVAILABLE;
		// The server flag is checked first, so a device with no cameras still reports
		// DISABLED_ON_SERVER when the feature is off.
		if (!man.isRecordingAvailable())
		{
			availability = RecordingAvailability.DISABLED_ON_SERVER;
		}
		else if (Camera.getNumberOfCameras() < 1)
		{
			// No cameras!
			availability = RecordingAvailability.HARDWARE_UNSUPPORTED;
		}
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
		{
			// Recording requires API level 19
			availability = RecordingAvailability.SOFTWARE_UNSUPPORTED;
		}

		return availability;
	}
}
