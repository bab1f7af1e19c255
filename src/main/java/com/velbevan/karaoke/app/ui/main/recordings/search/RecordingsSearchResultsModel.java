/*
 * Turns a fixed scope and query into paged SearchPublicRecordingsRequest loads. The public
 * constructor packs scope, query and sort order into a persistent-state object and runs it through
 * decodePersistentState together with savedState. The private constructor receives the result,
 * passes freeze(oldState) to the base class, copies scope and query into final fields, and then
 * calls thaw. onSavePersistentState writes the base fields plus scope and query into a new state
 * object.
 */
package com.velbevan.karaoke.app.ui.main.recordings.search;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.SearchPublicRecordingsRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingSearchScope;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.app.ui.main.recordings.BaseRecordingListModel;

public class RecordingsSearchResultsModel extends BaseRecordingListModel
{
	private final RecordingSearchScope _scope;
	private final String _query;

	public RecordingsSearchResultsModel(AppContentServer contentServer,
	                                    RecordingSearchScope scope,
	                                    String query,
	                                    RecordingSortOrder order,
	                                    Bundle savedState)
	{
		// The state is decoded in the argument list so it exists before super() must run, and the
		// same decoded object is reused for both the base call and the field copies.
		this(contentServer,
			decodePersistentState(
				savedState,
				new RecordingsSearchResultsModelPersistentState(
						scope,
						query,
						order)));
	}

	private RecordingsSearchResultsModel(AppContentServer contentServer,
	                                     RecordingsSearchResultsModelPersistentState oldState)
	{
		super(contentServer,
			freeze(oldState));
		// Scope and query stay fixed for the model's lifetime, while sort order and page arrive
		// with each onBeginLoading call.
		_scope = oldState.scope;
		_query = oldState.query;
		thaw(oldState);
	}

	@Override
	protected void onSavePersistentState()
	{
		populateSavedState(new RecordingsSearchResultsModelPersistentState());
	}

	/**
	 * The base fields are filled first and the search fields after them. Being final, this method
	 * fixes which fields every subclass writes.
	 */
	protected final void populateSavedState(RecordingsSearchResultsModelPersistentState state)
	{
		super.populatePersistentState(state);
		state.scope = _scope;
		state.query = _query;
	}

	@Override
	protected GetRecordingsRequest onBeginLoading(RecordingSortOrder sortOrder, int page)
	{
		return new SearchPublicRecordingsRequest(
			getContentServer(),
			_scope,
			_query,
			sortOrder,
			page);
	}
}
