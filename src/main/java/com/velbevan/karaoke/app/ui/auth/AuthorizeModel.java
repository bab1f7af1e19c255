/*
 * Model that sends one AuthorizeRequest to the content server during its own construction, so
 * callers never start it. The NativeLoaderWatcher maps the request's completion to SUCCESS_WAIT or
 * an operation error, and aborting the operation aborts the watcher. Loading is unsupported; both
 * loading hooks throw.
 */
package com.velbevan.karaoke.app.ui.auth;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.AuthorizeRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class AuthorizeModel
        extends BaseModel<Object, AuthorizeModel.OperationRequest> {

    public static class OperationRequest
            extends BaseOperationRequest {

        protected OperationRequest() {
            // Passes false, false, whereas the splash model's request passes true, false; the
            // flags' meaning is defined in BaseOperationRequest.
            super(false, false);
        }
    }

    private final NativeLoaderWatcher<AppContentServerRequest> _operation =
            new NativeLoaderWatcher<AppContentServerRequest>() {
        @Override
        protected void onSuccess(AppContentServerRequest nativeOperation) {
            handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT);
        }

        @Override
        protected void onFail(AppContentServerRequest nativeOperation) {
            handleOperationError(nativeOperation);
        }
    };

    protected AuthorizeModel(AppContentServer contentServer) {
        super(contentServer, true);

        // Field initializers run right after super returns, so _operation is already set when this
        // call reaches onBeginOperation.
        beginOperation(new OperationRequest());
    }

    @Override
    protected void onBeginLoading() {
        throw new IllegalStateException();
    }

    @Override
    protected void onAbortLoading() {
        throw new IllegalStateException();
    }

    @Override
    protected void onBeginOperation(OperationRequest request) {
        AuthorizeRequest operation =
                new AuthorizeRequest(getContentServer());

        _operation.start(operation);

    }

    @Override
    protected void onAbortOperation(OperationRequest request) {
        // The single watcher holds the only request, so aborting it cancels the whole operation.
        _operation.abort(true);
    }
}
