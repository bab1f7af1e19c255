/*
 * Carries the limits that go with user settings: whether audio track change is enabled, a
 * tempo/pitch sweep value, and the recording profiles offered as RecordingProfileData.List
 * entries. Both public constructors store the profiles as an ImmutableList; the java.util.List
 * overload hands its argument to ImmutableListWrapper first. Parceling writes and reads the three
 * values in the same order.
 */
package com.velbevan.karaoke.app.data.settings;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.collections.ImmutableListWrapper;

public class UserSettingsConstraintsData implements Parcelable {
	public final boolean audioTrackChangeEnabled;
	public final float tempoPitchSweep;
	public final ImmutableList<RecordingProfileData.List> recordingProfiles;

	public UserSettingsConstraintsData(boolean audioTrackChangeEnabled, float tempoPitchSweep, java.util.List<RecordingProfileData.List> recordingProfiles) {
		// Delegates to the ImmutableList constructor, so the field has the same type whichever
		// overload a caller uses.
		this(audioTrackChangeEnabled, tempoPitchSweep, new ImmutableListWrapper<>(recordingProfiles));
	}

	public UserSettingsConstraintsData(boolean audioTrackChangeEnabled, float tempoPitchSweep, ImmutableList<RecordingProfileData.List> recordingProfiles) {
		this.audioTrackChangeEnabled = audioTrackChangeEnabled;
		this.tempoPitchSweep = tempoPitchSweep;
		this.recordingProfiles = recordingProfiles;
	}

	protected UserSettingsConstraintsData(Parcel source) {
		audioTrackChangeEnabled = ParcelUtils.readBoolean(source);
		tempoPitchSweep = ParcelUtils.readFloat(source);
		// RecordingProfileData's class loader is supplied for reading the list's Parcelable
		// elements. This read must come after the float, mirroring writeToParcel.
		recordingProfiles = ParcelUtils.readParcelableImmutableListObject(source, RecordingProfileData.class.getClassLoader());
	}

	public static final Creator<UserSettingsConstraintsData> CREATOR = new Creator<UserSettingsConstraintsData>() {
		@Override
		public UserSettingsConstraintsData createFromParcel(Parcel source) {
			return new UserSettingsConstraintsData(source);
		}

		@Override
		public UserSettingsConstraintsData[] newArray(int size) {
			return new UserSettingsConstraintsData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeBoolean(audioTrackChangeEnabled, dest);
		ParcelUtils.writeFloat(tempoPitchSweep, dest);
		// The flags are passed on to the list elements, while the two scalar writes before it take
		// none.
		ParcelUtils.writeParcelableImmutableListObject(recordingProfiles, dest, flags);
	}

}
