package com.velbevan.karaoke.app.recordings;

/**
 * Recording Feature availability
 */
public enum RecordingAvailability
{
	/**
	 * Available to use
	 */
	AVAILABLE,

	/**
	 * Recording is not available! Device has no cameras
	 */
	HARDWARE_UNSUPPORTED,

	/**
	 * Device has cameras but the SDK version is below API level 19
	 */
	SOFTWARE_UNSUPPORTED,

	/**
	 * This feature on server has been disabled
	 */
	DISABLED_ON_SERVER,
}
