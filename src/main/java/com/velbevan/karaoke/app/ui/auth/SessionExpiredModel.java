/*
 * Model whose sole operation sends a SignOutRequest to the content server when signOut is called.
 * Each call wraps a fresh OperationRequest into beginOperation, which leads to onBeginOperation.
 * The NativeLoaderWatcher turns the request's completion into SUCCESS_WAIT or an operation error,
 * and an abort cancels the watcher. The loading hooks throw, so this model can only be driven
 * through operations.
 */
package com.velbevan.karaoke.app.ui.auth;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SessionExpiredModel
        extends BaseModel<Object, SessionExpiredModel.OperationRequest> {

    public static class OperationRequest extends BaseOperationRequest {

        protected OperationRequest() {
            // Uses false, true, whereas AuthorizeModel's request uses false, false; the flags'
            // meaning is defined in BaseOperationRequest.
            super(false, true);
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

    /**
     * Unlike AuthorizeModel, it starts nothing when constructed; a request goes out only after
     * signOut is called.
     */
    protected SessionExpiredModel(AppContentServer contentServer) {
        super(contentServer, true);
    }

    @Override
    protected void onBeginLoading() {
        throw new IllegalStateException();
    }

    @Override
    protected void onAbortLoading() {
        throw new IllegalStateException();
    }

    public void signOut() {
        beginOperation(new OperationRequest());
    }

    @Override
    protected void onBeginOperation(OperationRequest request) {
        // A new SignOutRequest is built for each operation, so no request object is reused across
        // sign-out attempts.
        SignOutRequest operation =
                new SignOutRequest(getContentServer());

        _operation.start(operation);

    }

    @Override
    protected void onAbortOperation(OperationRequest request) {
        _operation.abort(true);
    }
}
