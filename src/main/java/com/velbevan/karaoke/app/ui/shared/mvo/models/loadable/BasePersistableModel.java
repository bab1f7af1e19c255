/*
 * Base for loadable models whose state survives in a Bundle. savePersistentState asks the subclass
 * to fill a snapshot. The subclass must call populatePersistentState, which records the snapshot
 * and copies state, operation request, error and progress into it. The snapshot is then stored
 * under a fixed key and cleared. decodePersistentState reads it back on restart or falls back to a
 * default. It also carries the same content server and error handling helpers as BaseModel.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.loadable;

import android.os.Bundle;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.IDestroyableObservablePersistableStatefulModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;

public abstract class
		BasePersistableModel<
				TransientState,
				OperationRequest extends BaseOperationRequest>
		extends
		BaseLoadableUserActivityModel<TransientState, OperationRequest, ErrorHandler.Error>
		implements
		IDestroyableObservablePersistableStatefulModel<BaseLoadableUserActivityModel.State, StatefulModelEvent<TransientState>>
{
	// -----------------------------------------------------------
	// State.
	// -----------------------------------------------------------

	private final AppContentServer _contentServer;

	/**
	 * This is non-null only between populatePersistentState and the end of savePersistentState,
	 * which guards against a missing or repeated population.
	 */
	private BaseActivityModelPersistentState<OperationRequest> _savedState;

	// -----------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------

	protected BasePersistableModel(
			final AppContentServer contentServer,
			final BaseActivityModelPersistentState<OperationRequest> persistentState)
	{
		// The library base receives the restored or default snapshot to initialise itself from.
		super(persistentState);

		_contentServer
		= contentServer;
	}

	// -----------------------------------------------------------
	// Operations.
	// -----------------------------------------------------------

	protected AppContentServer getContentServer() {
		return _contentServer;
	}

	protected final void handleLoadError(final AppContentServerRequest request) {
		handleLoadError(ErrorHandler.resolveError(request));
	}
	// final void handleLoadError(...)

	protected final void handleOperationError(final AppContentServerRequest request) {
		handleOperationError(request, null);
	}
	// final void handleOperationError(...)

	protected final void handleOperationError(
			final AppContentServerRequest request, final TransientState transientState)
	{
		@SuppressWarnings("unchecked")
		final OperationRequest operationRequest
				= getOperationRequest();
		// A cancellable operation that cannot be retried reports SUCCESS_WORKING instead of null.
		handleOperationError(
				ErrorHandler.resolveError(request),
				operationRequest.isCancellable && !operationRequest.isRetryable ?
						OperationResult.SUCCESS_WORKING : null,
				transientState);
	}
	// final void handleOperationError(...)

	@Override
	public final boolean savePersistentState(final Bundle outState) {
		// The subclass is expected to build a snapshot and pass it to populatePersistentState
		// during this call.
		onSavePersistentState();

		if(_savedState == null) {
			// If the subclass never called populatePersistentState, saving fails with
			// SuperNotCalledException.
			throw new SuperNotCalledException();
		}

		outState.putParcelable(SAVED_STATE_ID, _savedState);

		// Clearing the field lets the next save start fresh, and it stops populatePersistentState
		// from throwing next time.
		_savedState
		= null;

		// Saving always returns true once the snapshot has been stored.
		return true;
	}
	// final boolean savePersistentState(...)

	protected abstract void onSavePersistentState();

	protected final void populatePersistentState(
			final BaseActivityModelPersistentState<OperationRequest> persistentState)
	{
		// A second population before savePersistentState clears the field is rejected.
		if(_savedState != null) {
			throw new IllegalStateException();
		}

		_savedState
		= persistentState;

		// All four values are read from the live model at save time.
		persistentState.state
				= getState();
		persistentState.operationRequest
				= getOperationRequest();
		persistentState.error
				= getError();
		persistentState.progress
				= getProgress();
	}
	// final void populatePersistentState(...)

	@SuppressWarnings("unchecked")
	protected static <T extends Parcelable> T decodePersistentState(
			final Bundle savedInstanceState, final T persistentState)
	{
		// A null bundle means a fresh start, so the default state is returned.
		if(savedInstanceState != null) {
			final Parcelable decodedPersistentState
					= savedInstanceState.getParcelable(SAVED_STATE_ID);

			// A bundle without the key also falls back to the default. The cast is unchecked, so a
			// wrong stored type would fail only where the result is used.
			if(decodedPersistentState != null) {
				return (T)decodedPersistentState;
			}
		}

		return persistentState;
	}
	// static T decodePersistentState(...)

	// -----------------------------------------------------------
	// Nested types.
	// -----------------------------------------------------------

	private static final String
	SAVED_STATE_ID = "DQcACAwHBgADBQwOBAwKAA";

	/**
	 * This duplicates BaseModel.NO_OPERATIONS as a separate type for models built on this
	 * persistable base.
	 */
	public static class NO_OPERATIONS extends BaseOperationRequest {
		private NO_OPERATIONS() {
			super(false, false);
		}
	}

	// public static class NO_OPERATIONS
}
// class BasePersistableModel
