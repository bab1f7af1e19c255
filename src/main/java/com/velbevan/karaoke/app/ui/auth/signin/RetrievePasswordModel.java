/*
 * Model for the password-recovery screen. It holds the e-mail being edited and runs one
 * RetrievePasswordRequest per submission through a loader watcher. Success completes the operation
 * with a TransientState carrying the server's message, which the activity returns as its result;
 * failure goes to the base error handling. The e-mail is restored from saved state or taken from
 * the startup value, and it is saved back whenever the persistent state is written.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.RetrievePasswordRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;
import llc.dalistudio.extensions.text.StringUtils;

public class RetrievePasswordModel
    extends BasePersistableModel<RetrievePasswordModel.TransientState, RetrievePasswordModel.OperationRequest> {
    public static class TransientState {
        public final String successMessage;

        public TransientState(String successMessage) {
            this.successMessage = successMessage;
        }
    }

    protected class OperationRequest
        extends BaseOperationRequest {
        public final String email;

        public OperationRequest(String email) {
            // By the base constructor's parameter order, this request is not retryable but is
            // cancellable; the e-mail is its only payload.
            super(false, true);
            this.email = email;
        }
    }

    private final NativeLoaderWatcher<RetrievePasswordRequest> _operation = new NativeLoaderWatcher<RetrievePasswordRequest>() {
        @Override
        protected void onSuccess(RetrievePasswordRequest operation) {
            handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_COMPLETED, new TransientState(operation.getSuccessMessage()));
        }

        @Override
        protected void onFail(RetrievePasswordRequest operation) {
            handleOperationError(operation);
        }
    };

    private String _userEmail;

    public RetrievePasswordModel(AppContentServer contentServer, String userEmail, Bundle state) {
        // The fallback is a fresh WORKING state holding the startup e-mail, used when the bundle
        // carries no saved state.
        this(contentServer, decodePersistentState(state, new RetrievePasswordModelPersistentState(userEmail)));
    }

    private RetrievePasswordModel(AppContentServer contentServer, RetrievePasswordModelPersistentState persistentState) {
        super(contentServer, freeze(persistentState));
        _userEmail = persistentState.userEmail;
        thaw(persistentState);
    }

    public String getUserEmail() {
        return _userEmail;
    }

    public void saveInputState(CharSequence userEmail) {
        // Called from the activity's input saving, so the value written by onSavePersistentState
        // matches what was typed.
        _userEmail = StringUtils.toNonNullString(userEmail);
    }

    @Override
    protected void onSavePersistentState() {
        // Starts from an empty state; the base fields are filled first, then the e-mail.
        populateSavedState(new RetrievePasswordModelPersistentState());
    }

    protected final void populateSavedState(RetrievePasswordModelPersistentState receiver) {
        super.populatePersistentState(receiver);
        receiver.userEmail = _userEmail;
    }

    public void submit(String email) {
        beginOperation(new OperationRequest(email));
    }

    /**
     * Empty because this screen has no load step, only the submit operation.
     */
    @Override
    protected void onBeginLoading() {
    }

    @Override
    protected void onBeginOperation(OperationRequest operation) {
        AppContentServer contentServer = getContentServer();
        _operation.start(new RetrievePasswordRequest(contentServer, operation.email));
    }

    @Override
    protected void onAbortOperation(OperationRequest operation) {
        _operation.abort(true);
    }

    @Override
    protected void onAbortLoading() {
    }
}
