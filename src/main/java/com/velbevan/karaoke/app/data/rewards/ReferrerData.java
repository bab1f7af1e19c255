/*
 * An immutable pair of a referrer's email and display name that travels as a Parcel of two plain
 * strings.
 */
package com.velbevan.karaoke.app.data.rewards;

import android.os.Parcel;
import android.os.Parcelable;

public class ReferrerData implements Parcelable {
	public final String email;
	public final String displayName;

	public ReferrerData(String email, String displayName) {
		this.email = email;
		this.displayName = displayName;
	}

	protected ReferrerData(Parcel source) {
		// Java evaluates arguments left to right, so the first string read becomes email and the
		// second becomes displayName, matching writeToParcel.
		this(source.readString(), source.readString());
	}

	public static final Creator<ReferrerData> CREATOR = new Creator<ReferrerData>() {
		@Override
		public ReferrerData createFromParcel(Parcel source) {
			return new ReferrerData(source);
		}

		@Override
		public ReferrerData[] newArray(int size) {
			return new ReferrerData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(email);
		dest.writeString(displayName);
	}

}
