/*
 * Runs the password change as a single server operation. submit wraps both passwords in an
 * OperationRequest and hands it to the base class, which calls onBeginOperation to start an
 * UpdateUserPasswordRequest. A watcher's callbacks then report success or failure back to the
 * base. Nothing is loaded up front, so both loading hooks are empty.
 */
package com.velbevan.karaoke.app.ui.main.account;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.UpdateUserPasswordRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class ChangePasswordModel extends BaseModel<Object, ChangePasswordModel.OperationRequest> {
    protected static class OperationRequest extends BaseOperationRequest {
        public String oldPassword;
        public String newPassword;

        OperationRequest(String oldPassword, String newPassword) {
            super(false, true);
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }

    /**
     * Success is reported as completed rather than waiting, and a failed request is passed on
     * whole so the base class can take its error from it.
     */
    private final NativeLoaderWatcher<UpdateUserPasswordRequest> _operation = new NativeLoaderWatcher<UpdateUserPasswordRequest>() {
        @Override
        protected void onSuccess(UpdateUserPasswordRequest request) {
            handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_COMPLETED);
        }

        @Override
        protected void onFail(UpdateUserPasswordRequest request) {
            handleOperationError(request);
        }
    };

    public ChangePasswordModel(AppContentServer contentServer) {
        super(contentServer, true);
    }

    @Override
    protected void onBeginLoading() {
    }

    @Override
    protected void onAbortLoading() {
    }

    public void submit(String oldPassword, String newPassword) {
        beginOperation(new OperationRequest(oldPassword, newPassword));
    }

    @Override
    protected void onBeginOperation(OperationRequest request) {
        // The request is built from the values copied into the OperationRequest at submit time.
        _operation.start(new UpdateUserPasswordRequest(getContentServer(), request.oldPassword, request.newPassword));
    }

    @Override
    protected void onAbortOperation(OperationRequest request) {
        // Stops the running request when the base class cancels the operation.
        _operation.abort(true);
    }
}
