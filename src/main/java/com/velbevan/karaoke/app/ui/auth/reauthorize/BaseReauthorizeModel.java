/*
 * Model behind the reauthorize screens that runs one of two server operations, reauthorize or sign
 * out, through a single loader watcher. reauthorize() and signOut() wrap a typed OperationRequest
 * and pass it to beginOperation. The base class then calls onBeginOperation, which starts the
 * matching content-server request. Success is reported as SUCCESS_WAIT and failure goes to
 * handleOperationError with the failed request. Aborting an operation aborts the watcher, and the
 * loading hooks do nothing.
 */
package com.velbevan.karaoke.app.ui.auth.reauthorize;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.ReauthorizeRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class BaseReauthorizeModel extends BasePersistableModel<Object, BaseReauthorizeModel.OperationRequest>
{
	protected static class OperationRequest extends BaseOperationRequest
	{
		public enum Type
		{
			REAUTHORIZE,
			SIGN_OUT
		}

		public final Type type;

		public OperationRequest(final Type type)
		{
			super(false, true);

			this.type = type;
		}
	}

	/**
	 * Shared by both operation types; the callbacks do not look at which request finished.
	 */
	private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>()
	{
		@Override
		protected void onSuccess(final AppContentServerRequest successParameter)
		{
			handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT);
		}

		@Override
		protected void onFail(final AppContentServerRequest failParameter)
		{
			handleOperationError(failParameter);
		}
	};

	public BaseReauthorizeModel(final AppContentServer contentServer, final Bundle persistentState)
	{
		// Decodes the bundle into a new persistent-state object that starts in its default WORKING
		// state, then hands it to the private constructor.
		this(contentServer, decodePersistentState(persistentState, new BaseReauthorizeModelPersistentState()));
	}

	private BaseReauthorizeModel(final AppContentServer contentServer, final BaseReauthorizeModelPersistentState persistentState)
	{
		// freeze(persistentState) is evaluated as the super argument, and thaw runs only after the
		// superclass constructor returns.
		super(contentServer, freeze(persistentState));

		thaw(persistentState);
	}

	@Override
	protected void onSavePersistentState()
	{
		// A fresh state object is used; it persists no operation request, because its writer
		// returns false.
		populatePersistentState(new BaseReauthorizeModelPersistentState());
	}

	public void reauthorize()
	{
		beginOperation(new OperationRequest(OperationRequest.Type.REAUTHORIZE));
	}

	public void signOut()
	{
		beginOperation(new OperationRequest(OperationRequest.Type.SIGN_OUT));
	}

	@Override
	protected void onBeginOperation(final OperationRequest operationParameter)
	{
		// The two enum values are the only cases, and both start a request bound to the same
		// content server.
		switch (operationParameter.type)
		{
		case REAUTHORIZE:
			_operation.start(new ReauthorizeRequest(getContentServer()));
			break;
		case SIGN_OUT:
			_operation.start(new SignOutRequest(getContentServer()));
			break;
		}
	}

	@Override
	protected void onBeginLoading()
	{
		// Nothing
	}

	@Override
	protected void onAbortOperation(final OperationRequest operationParameter)
	{
		// Passes true to abort on the watcher for both operation types.
		_operation.abort(true);
	}

	@Override
	protected void onAbortLoading()
	{
		// Nothing
	}
}
