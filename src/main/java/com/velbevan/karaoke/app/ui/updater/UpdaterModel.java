/*
 * Runs one download of the update package into a temp file and reports how it ends. beginUpdate
 * starts an operation, and onBeginOperation starts a GetUpdatePackageRequest through the
 * _operation watcher. The watcher forwards the request's progress, success and failure to the base
 * model's handlers. Success publishes a TransientState holding the downloaded file for the
 * activity to install, and failure is reported as a network error. The loading hooks are empty, so
 * only the operation path does work.
 */
package com.velbevan.karaoke.app.ui.updater;

import android.content.Context;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.server.GetUpdatePackageRequest;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;

import java.io.File;
import java.util.Map;

import llc.dalistudio.extensions.android.storage.TempFileManager;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.net.LoaderWatcher;

public class UpdaterModel
	extends
		BaseModel<UpdaterModel.TransientState, UpdaterModel.OperationRequest> {
	private final Context _context;
	private final String _updateURL;
	/**
	 * The file is obtained once, in the constructor, so every update begun on this model downloads
	 * into the same file.
	 */
	private final File _updateFile;

	public UpdaterModel(AppContentServer contentServer, Context context,
		TempFileManager tempFileManager, String updateURL) {
		super(contentServer, true);
		_context = context;
		_updateURL = updateURL;
		// The package is kept in the app's own temp folder, where no other app can replace it
		// before the installer reads it through the temp files' provider.
		_updateFile = tempFileManager.obtain("apk");
	}

	public void beginUpdate() {
		beginOperation(new OperationRequest(), 0.0F);
	}

	@Override
	protected void onBeginOperation(OperationRequest RequestObject) {
		_operation.start(new GetUpdatePackageRequest(_context, _updateURL,
			_updateFile));
	}

	@Override
	protected void onAbortOperation(OperationRequest RequestObject) {
		_operation.abort(true);
	}

	@Override
	protected void onBeginLoading() {}

	/**
	 * The result published is the file fixed at construction, the same file the request was given
	 * to download into.
	 */
	private void handleOperationSuccess(GetUpdatePackageRequest op) {
		handleOperationSuccess(
			BaseLoadableUserActivityModel.OperationResult.SUCCESS_COMPLETED,
			new TransientState(_updateFile));
	}

	/**
	 * Every failure becomes a NETWORK error with no content error type, message or details,
	 * whatever made the request fail.
	 */
	private void handleOperationError(GetUpdatePackageRequest op) {
		handleOperationError(new ErrorHandler.Error(
			ErrorHandler.ErrorType.NETWORK,
			(AppContentServerRequest.ContentErrorType) null, (String) null,
			(String) null, (Map) null));
	}

	@Override
	protected void onAbortLoading() {}

	/**
	 * As an instance field, the watcher is set before the constructor body runs, so it exists by
	 * the time beginUpdate can start a request through it.
	 */
	private final LoaderWatcher<GetUpdatePackageRequest> _operation =
		new LoaderWatcher<GetUpdatePackageRequest>() {
			@Override
			protected void onProgress(GetUpdatePackageRequest loader) {
				handleOperationProgress(loader.getProgress());
			}

			@Override
			protected void onSuccess(GetUpdatePackageRequest loader) {
				handleOperationSuccess(loader);
			}

			@Override
			protected void onFail(GetUpdatePackageRequest loader) {
				handleOperationError(loader);
			}
		};

	/**
	 * Carried once by a model event; the activity starts installation only when updateFile is
	 * non-null.
	 */
	public static class TransientState {
		public final File updateFile;

		public TransientState(File updateFile) {
			this.updateFile = updateFile;
		}
	}

	protected class OperationRequest extends BaseOperationRequest {
		public OperationRequest() {
			super(true, true);
		}
	}
}
