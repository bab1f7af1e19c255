/*
 * Holds one song request (its id, title, album, status and a status message) as an immutable value
 * that can be passed between components as a Parcel. writeToParcel writes the five fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.velbevan.karaoke.app.data.requests;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SongRequestData implements Parcelable {

	public static enum Status {
		NOTIFICATION,
		BEING_MADE,
		DONE,
		NOT_PERMITTED,
		PENDING,
	}

	public final String requestID;
	public final String title;
	public final String album;
	public final Status status;
	public final String statusMessage;

	public SongRequestData(String requestID, String title, String album, Status status, String statusMessage) {
		this.requestID = requestID;
		this.title = title;
		this.album = album;
		this.status = status;
		this.statusMessage = statusMessage;
	}

	/**
	 * Status.values() returns a new array on every call, so it is cached once here and handed to
	 * readEnumInt each time an instance is unparcelled.
	 */
	private static final Status[] STATUSES = Status.values();

	/**
	 * Reads must follow the exact order of writeToParcel because a Parcel is consumed
	 * sequentially; moving one field here shifts every later one.
	 */
	protected SongRequestData(Parcel source) {
		requestID = ParcelUtils.readStringObject(source);
		title = ParcelUtils.readStringObject(source);
		album = ParcelUtils.readStringObject(source);
		status = ParcelUtils.readEnumInt(source, STATUSES);
		statusMessage = ParcelUtils.readStringObject(source);
	}

	public static final Creator<SongRequestData> CREATOR = new Creator<SongRequestData>() {
		@Override
		public SongRequestData createFromParcel(Parcel source) {
			return new SongRequestData(source);
		}

		@Override
		public SongRequestData[] newArray(int size) {
			return new SongRequestData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeStringObject(requestID, dest);
		ParcelUtils.writeStringObject(title, dest);
		ParcelUtils.writeStringObject(album, dest);
		ParcelUtils.writeEnumInt(status, dest);
		ParcelUtils.writeStringObject(statusMessage, dest);
	}

}
