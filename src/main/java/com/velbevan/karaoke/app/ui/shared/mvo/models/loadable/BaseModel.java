/*
 * Base class for loadable models that are not persisted. It keeps a reference to the content
 * server. It turns failed AppContentServerRequest objects into ErrorHandler.Error values for the
 * library's load and operation error handlers. Subclasses reach the server through
 * getContentServer. They report failures through the two handler methods.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.loadable;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public abstract class BaseModel<TransientState, OperationRequest extends BaseOperationRequest>
		extends
		BaseLoadableUserActivityModel<TransientState, OperationRequest, ErrorHandler.Error>
{
	// -----------------------------------------------------------
	// State.
	// -----------------------------------------------------------

	private final AppContentServer _contentServer;

	// -----------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------

	protected BaseModel(
			final AppContentServer contentServer, final boolean retainState) {
		// The retainState flag is passed to the library model unchanged.
		super(retainState);
		_contentServer
		= contentServer;
	}

	// -----------------------------------------------------------
	// Operations.
	// -----------------------------------------------------------

	protected AppContentServer getContentServer() {
		return _contentServer;
	}

	/**
	 * The request is resolved into an app error before it is handed to the library's load-error
	 * handling.
	 */
	protected final void handleLoadError(final AppContentServerRequest request) {
		handleLoadError(ErrorHandler.resolveError(request));
	}
	// final void handleLoadError(...)

	protected final void handleOperationError(final AppContentServerRequest request) {
		// No transient state is passed along in this overload.
		handleOperationError(request, null);
	}
	// final void handleOperationError(...)

	protected final void handleOperationError(
			final AppContentServerRequest request, final TransientState transientState)
	{
		// The unchecked suppression covers the generic operation request that the library returns.
		@SuppressWarnings("unchecked")
		final OperationRequest operationRequest
				= getOperationRequest();
		// A cancellable, non-retryable operation reports SUCCESS_WORKING. For example,
		// isCancellable true with isRetryable false gives SUCCESS_WORKING. Both flags true, or
		// isCancellable false, gives null.
		handleOperationError(
				ErrorHandler.resolveError(request),
				operationRequest.isCancellable && !operationRequest.isRetryable ?
						OperationResult.SUCCESS_WORKING : null,
				transientState);
	}
	// final void handleOperationError(...)

	// -----------------------------------------------------------------------------------------------
	public static class NO_OPERATIONS extends BaseOperationRequest {
		/**
		 * The constructor is private and passes false, false, so the type serves only as a generic
		 * argument for models without operations.
		 */
		private NO_OPERATIONS() {
			super(false, false);
		}
	}

}
// class BaseModel
