/*
 * Base list model that loads recordings page by page in the current sort order and keeps that
 * order in its saved state. The base class calls onBeginLoading with an offset; the subclass
 * builds the actual GetRecordingsRequest, and _loader routes its completion into handleLoadSuccess
 * or handleLoadError. Changing the sort order triggers a refresh.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

/**
 * Provides base functionality for all recording list models
 */
public abstract class BaseRecordingListModel extends BasePersistableModel<RecordingInfo, Object, BasePersistableModel.NO_OPERATIONS> {
	/**
	 * Shared by all pages: each load starts through it and onAbortLoading cancels the one in
	 * flight.
	 */
	private final NativeLoaderWatcher<GetRecordingsRequest> _loader = new NativeLoaderWatcher<GetRecordingsRequest>() {
		@Override
		protected void onSuccess(GetRecordingsRequest request) {
			// hasMore is handed to the base class along with the page's list.
			handleLoadSuccess(request.getList(), request.hasMore());
		}

		@Override
		protected void onFail(GetRecordingsRequest request) {
			handleLoadError(request);
		}
	};

	private RecordingSortOrder _sortOrder;

	public BaseRecordingListModel(AppContentServer contentServer, RecordingSortOrder defaultSort, Bundle savedInstanceState) {
		// decodePersistentState receives the saved bundle and a LOADING state carrying
		// defaultSort.
		this(contentServer, decodePersistentState(savedInstanceState, new BaseRecordingListModelPersistentState(defaultSort)));
	}

	protected BaseRecordingListModel(AppContentServer contentServer, BaseRecordingListModelPersistentState persistentState) {
		super(contentServer, freeze(persistentState));

		_sortOrder = persistentState.sortOrder;

		thaw(persistentState);
	}

	@Override
	protected void onSavePersistentState() {
		populateSavedState(new BaseRecordingListModelPersistentState());
	}

	/**
	 * Fills the base fields first and then sortOrder; subclasses with a larger state class can
	 * pass their own instance here.
	 */
	protected final void populateSavedState(final BaseRecordingListModelPersistentState persistentState) {
		super.populatePersistentState(persistentState);

		persistentState.sortOrder = _sortOrder;
	}

	public RecordingSortOrder getSortOrder() {
		return _sortOrder;
	}

	public void setSortOrder(RecordingSortOrder sortOrder) {
		// Identity check on the enum: choosing the order already active does not reload.
		if (_sortOrder != sortOrder) {
			_sortOrder = sortOrder;
			refresh();
		}
	}

	@Override
	protected void onBeginLoading(int offset) {
		// The subclass gets the order current at this moment, so a load started after setSortOrder
		// uses the new order.
		_loader.start(onBeginLoading(_sortOrder, offset));
	}

	protected abstract GetRecordingsRequest onBeginLoading(RecordingSortOrder sortOrder, int offset);

	@Override
	protected void onAbortLoading() {
		_loader.abort(true);
	}

	/**
	 * This model has no operations, so both operation hooks do nothing.
	 */
	@Override
	protected void onBeginOperation(NO_OPERATIONS operation) {
	}

	@Override
	protected void onAbortOperation(NO_OPERATIONS operation) {
	}
}
