/*
 * Extends the favorite-folder list model with folder creation and a slot for operations defined by
 * subclasses, loading the current user's folders by default. Every operation travels as an
 * InternalOperationRequest whose type picks the route. CREATE_FOLDER starts a create-folder
 * request through a single watcher, while CUSTOM unwraps a subclass request and hands it to the
 * abstract hooks. The watcher reports success as a reload result and failure to the base model's
 * error handling. Subclasses start their own operations with beginFolderOperation.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.CreateFavoriteFolderRequest;
import com.velbevan.karaoke.app.content.requests.GetFavoriteFoldersRequest;
import com.velbevan.karaoke.app.content.requests.GetUserFavoriteFoldersRequest;
import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteFolderListModel;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public abstract class BaseUserFavoriteFolderListModel<TransientState, OperationRequest extends BaseOperationRequest> extends BaseFavoriteFolderListModel<TransientState, BaseUserFavoriteFolderListModel.InternalOperationRequest> {

	/**
	 * One watcher runs create-folder requests; onAbortOperation aborts it for any request that is
	 * not custom.
	 */
	private final NativeLoaderWatcher<CreateFavoriteFolderRequest> _operation = new NativeLoaderWatcher<CreateFavoriteFolderRequest>() {

		@Override
		protected void onSuccess(CreateFavoriteFolderRequest request) {
			// Success is reported as SUCCESS_RELOAD; failure hands the failed request to
			// handleOperationError.
			BaseUserFavoriteFolderListModel.this.handleOperationSuccess(BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_RELOAD);
		}

		@Override
		protected void onFail(CreateFavoriteFolderRequest request) {
			BaseUserFavoriteFolderListModel.this.handleOperationError(request);
		}

	};


	public BaseUserFavoriteFolderListModel(AppContentServer contentServer, BaseUserFavoriteFolderListModelPersistentState<OperationRequest> persistentState) {
		// The state is frozen before the superclass constructor receives it and thawed only after
		// super returns, by which point field initializers such as the watcher have run.
		super(contentServer, freeze(persistentState));

		thaw(persistentState);
	}

	@Override
	protected GetFavoriteFoldersRequest onBeginLoadingFolders(int startIndex) {
		return new GetUserFavoriteFoldersRequest(getContentServer(), startIndex);
	}

	public void createFolder(String title) {
		beginOperation(new CreateFolderOperationRequest(title));
	}

	@Override
	protected final void onBeginOperation(InternalOperationRequest request) {
		// The casts hold because, within this class, CREATE_FOLDER is set only by
		// CreateFolderOperationRequest and CUSTOM only by CustomOperationRequest.
		switch(request.type) {
			case CREATE_FOLDER:
				CreateFolderOperationRequest createFolderRequest = (CreateFolderOperationRequest) request;

				_operation.start(new CreateFavoriteFolderRequest(getContentServer(), createFolderRequest.name));
				break;
			case CUSTOM:
				onBeginFolderOperation(((CustomOperationRequest<OperationRequest>) request).request);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onAbortOperation(InternalOperationRequest request) {
		// Only custom requests reach the subclass abort hook; every other type aborts the
		// create-folder watcher, passing true.
		if (request.type == InternalOperationRequest.OperationType.CUSTOM) {
			onAbortFolderOperation(((CustomOperationRequest<OperationRequest>) request).request);
		}
		else {
			_operation.abort(true);
		}
	}


	/**
	 * Wraps a subclass request so it passes through the base operation machinery as type CUSTOM.
	 */
	protected final void beginFolderOperation(OperationRequest request) {
		beginOperation(new CustomOperationRequest<OperationRequest>(request));
	}

	protected abstract void onBeginFolderOperation(OperationRequest request);

	protected abstract void onAbortFolderOperation(OperationRequest request);


	private static class CreateFolderOperationRequest extends InternalOperationRequest {

		public final String name;


		public CreateFolderOperationRequest(String name) {
			// Folder creation is marked both retryable and cancellable.
			super(OperationType.CREATE_FOLDER, true, true);

			this.name = name;
		}

	}


	private static class CustomOperationRequest<OperationRequest extends BaseOperationRequest> extends InternalOperationRequest {

		public final OperationRequest request;


		public CustomOperationRequest(OperationRequest request) {
			// Copies the retry and cancel flags from the wrapped request, so the wrapper is
			// treated the same way that request would be.
			super(OperationType.CUSTOM, request.isRetryable, request.isCancellable);

			this.request = request;
		}
	}


	protected static class InternalOperationRequest extends BaseOperationRequest {

		public static enum OperationType {

			CREATE_FOLDER,

			CUSTOM

		}


		public final OperationType type;


		public InternalOperationRequest(OperationType type, boolean isRetryable, boolean isCancellable) {
			super(isRetryable, isCancellable);

			this.type = type;
		}

	}

}
