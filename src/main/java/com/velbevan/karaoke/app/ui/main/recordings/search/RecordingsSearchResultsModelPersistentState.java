/*
 * Parcelable state for the search results model: the base list fields first, then the search scope
 * and the query. writeToParcel and the Parcel constructor handle the fields in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.velbevan.karaoke.app.ui.main.recordings.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.recordings.RecordingSearchScope;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.app.ui.main.recordings.BaseRecordingListModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class RecordingsSearchResultsModelPersistentState extends BaseRecordingListModelPersistentState
{
	/**
	 * These are public and mutable because populateSavedState assigns them directly and the
	 * model's private constructor reads them.
	 */
	public RecordingSearchScope scope;
	public String query;

	/**
	 * Used by onSavePersistentState to make an empty object that populateSavedState then fills.
	 */
	public RecordingsSearchResultsModelPersistentState()
	{
	}

	public RecordingsSearchResultsModelPersistentState(RecordingSearchScope scope,
	                                                   String query,
	                                                   RecordingSortOrder sort)
	{
		super(sort);
		this.scope = scope;
		this.query = query;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		super.writeToParcel(out, flags);
		// This order must match the Parcel constructor exactly, base fields first; otherwise a
		// restored parcel would be read into the wrong fields.
		ParcelUtils.writeEnumInt(this.scope, out);
		ParcelUtils.writeStringObject(this.query, out);
	}

	protected RecordingsSearchResultsModelPersistentState(Parcel in)
	{
		super(in);
		// readEnumInt is given the cached array of values() to turn the stored int back into a
		// scope constant.
		this.scope = ParcelUtils.readEnumInt(in, SEARCH_SCOPES);
		this.query = ParcelUtils.readStringObject(in);
	}

	/**
	 * values() returns a fresh array on every call, so it is cached once. Although declared after
	 * the constructor, this static field is set during class initialisation, before CREATOR can
	 * build any instance.
	 */
	private static final RecordingSearchScope[] SEARCH_SCOPES = RecordingSearchScope.values();

	/**
	 * Android looks up CREATOR by name through reflection, which is why it is never referenced in
	 * code.
	 */
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<RecordingsSearchResultsModelPersistentState> CREATOR
		= new Parcelable.Creator<RecordingsSearchResultsModelPersistentState>()
	{
		public RecordingsSearchResultsModelPersistentState createFromParcel(Parcel in)
		{
			return new RecordingsSearchResultsModelPersistentState(in);
		}

		public RecordingsSearchResultsModelPersistentState[] newArray(int size)
		{
			return new RecordingsSearchResultsModelPersistentState[size];
		}
	};
}
