/*
 * Holds the referrer list and the entered sign-up fields for the referrer picker, and sends the
 * final sign-up request once a referrer is chosen. Its items come from the constructor rather than
 * from a load, so the loading hooks do nothing and the initial state is WORKING. signUpWith wraps
 * the referrer in an OperationRequest, and the base class then calls onBeginOperation. That starts
 * a FinishSignUpRequest through the _operation watcher, whose callbacks report success or failure
 * back to the base class.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.FinishSignUpRequest;
import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

import java.util.List;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class PickReferrerModel  extends BasePersistableModel<ReferrerData, Object, PickReferrerModel.OperationRequest> {

    /**
     * The state built from the arguments is the fallback handed to decodePersistentState along
     * with savedInstanceState.
     */
    public PickReferrerModel(AppContentServer contentServer, String email, String firstName, String lastName, String nickname, String password, List<ReferrerData> referrers, Bundle savedInstanceState) {
        this(contentServer, decodePersistentState(savedInstanceState, new PickReferrerModelPersistentState(email, firstName, lastName, nickname, password, referrers)));
    }

    /**
     * The sign-up fields are final, so they are set exactly once here, from whichever state the
     * public constructor produced.
     */
    private PickReferrerModel(AppContentServer contentServer, PickReferrerModelPersistentState persistentState) {
        super(contentServer, freeze(persistentState));
        _email = persistentState.email;
        _firstName = persistentState.firstName;
        _lastName = persistentState.lastName;
        _nickname = persistentState.nickname;
        _password = persistentState.password;
        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState() {
        PickReferrerModelPersistentState persistentState = new PickReferrerModelPersistentState();
        populateSavedState(persistentState);
    }

    /**
     * Base fields are written first, then the five sign-up strings the constructor reads back.
     */
    protected final void populateSavedState(PickReferrerModelPersistentState persistentState) {
        super.populatePersistentState(persistentState);
        persistentState.email = _email;
        persistentState.firstName = _firstName;
        persistentState.lastName = _lastName;
        persistentState.nickname = _nickname;
        persistentState.password = _password;
    }

    /**
     * A null referrer is accepted and sent as a null referrer email in onBeginOperation.
     */
    public void signUpWith(ReferrerData referrer) {
        beginOperation(new OperationRequest(referrer));
    }

    @Override
    protected void onAbortLoading() {
    }

    @Override
    protected void onBeginLoading(int loadingFlags) {
    }

    @Override
    protected void onBeginOperation(OperationRequest operationRequest) {
        // FinishSignUpRequest takes its arguments in the order email, nickname, first name, last
        // name, password, which differs from this model's constructor. A null referrer sends null
        // in place of the referrer email.
        _operation.start(new FinishSignUpRequest(getContentServer(), _email, _nickname, _firstName, _lastName, _password, operationRequest.referrer != null ? operationRequest.referrer.email : null));
    }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest) {
        // Aborts the running sign-up request when the base class aborts the operation.
        _operation.abort(true);
    }

    private final NativeLoaderWatcher<FinishSignUpRequest> _operation = new NativeLoaderWatcher<FinishSignUpRequest>() {
        @Override
        protected void onSuccess(FinishSignUpRequest result) {
            // A successful request reports SUCCESS_WAIT to the base class.
            handleOperationSuccess(BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_WAIT);
        }

        @Override
        protected void onFail(FinishSignUpRequest result) {
            // The failed request is handed to the base class's error handling.
            handleOperationError(result);
        }
    };

    /**
     * Carries only the chosen referrer, which may be null.
     */
    protected static class OperationRequest extends BaseOperationRequest {

        public final ReferrerData referrer;

        public OperationRequest(ReferrerData referrer) {
            super(false, false);
            this.referrer = referrer;
        }
    }

    private final String _email;
    private final String _firstName;
    private final String _lastName;
    private final String _nickname;
    private final String _password;
}
