/*
 * Bundles a settings object with its constraints object as one immutable pair; unlike its two
 * parts, it is not Parcelable.
 */
package com.velbevan.karaoke.app.data.settings;

public class IncomingUserSettingsData {
	public final UserSettingsData settings;
	public final UserSettingsConstraintsData constraints;

	public IncomingUserSettingsData(UserSettingsData settings, UserSettingsConstraintsData constraints) {
		this.settings = settings;
		this.constraints = constraints;
	}
}
