/*
 * Drives a two-step account sign-up against the content server, and can also switch back to
 * accountless mode. signUp stores the entered details and starts an InitiateSignUpRequest. If the
 * server returns referrers, the list is handed back as transient state; otherwise the model chains
 * straight into a FinishSignUpRequest. One watcher carries every request, and its callbacks
 * dispatch on the type of the current operation, so the request class started in onBeginOperation
 * must match the cast in handleOperationSuccess. The entered details live in fields that are
 * restored from SignUpModelPersistentState and saved back to it.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.FinishSignUpRequest;
import com.velbevan.karaoke.app.content.requests.InitiateSignUpRequest;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import java.util.List;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class SignUpModel extends BasePersistableModel<SignUpModel.TransientState, SignUpModel.OperationRequest> {

    /**
     * Type selects the branch in both dispatch switches, and the subclasses below only fix the
     * type. A plain OperationRequest built with, say, SIGN_UP would throw ClassCastException at
     * the casts there.
     */
    public static class OperationRequest extends BaseOperationRequest {
        public static enum Type {
            GET_REFERRERS,
            SIGN_UP,
            RETURN_TO_ACCOUNTLESS_MODE
        }

        public final Type type;
        public final String email;
        public final String firstName;
        public final String lastName;
        public final String nickname;
        public final String password;

        public OperationRequest(
                Type type, String email, String firstName, String lastName, String nickname, String password) {
            super(false, true);
            this.type = type;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.nickname = nickname;
            this.password = password;
        }
    }

    public static class GetReferrersOperationRequest extends OperationRequest {
        public GetReferrersOperationRequest(
                String email,
                String firstName,
                String lastName,
                String nickname,
                String password) {
            super(Type.GET_REFERRERS, email, firstName, lastName, nickname, password);
        }
    }

    public static class SignUpOperationRequest extends OperationRequest {
        public SignUpOperationRequest(
                String email,
                String firstName,
                String lastName,
                String nickname,
                String password) {
            super(Type.SIGN_UP, email, firstName, lastName, nickname, password);
        }
    }

    public static class ReturnToAccountlessModeOperationRequest extends OperationRequest {
        public ReturnToAccountlessModeOperationRequest() {
            super(Type.RETURN_TO_ACCOUNTLESS_MODE, null, null, null, null, null);
        }
    }

    /**
     * Result of the first step when the server returns a non-empty referrer list; the list
     * reference is kept as given, not copied.
     */
    public static class TransientState {
        public final List<ReferrerData> referrers;

        public TransientState(
                List<ReferrerData> referrers) {
            this.referrers = referrers;
        }
    }

    /**
     * Shared by all three request kinds: failures of any of them go to handleOperationError, and
     * successes go to the type dispatcher below.
     */
    private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>() {
        @Override
        protected void onSuccess(AppContentServerRequest request) {
            handleOperationSuccess(request);
        }

        @Override
        protected void onFail(AppContentServerRequest request) {
            handleOperationError(request);
        }
    };

    /**
     * Hold the last details passed to signUp or restored from saved state; they are null in the
     * default persistent state.
     */
    private String _email;
    private String _nickname;
    private String _firstName;
    private String _lastName;
    private String _password;

    /**
     * Decodes the bundle starting from a fresh default state, then delegates to the private
     * constructor.
     */
    public SignUpModel(AppContentServer contentServer, Bundle state) {
        this(contentServer, decodePersistentState(state, new SignUpModelPersistentState()));
    }

    private SignUpModel(AppContentServer contentServer, SignUpModelPersistentState state) {
        super(contentServer, freeze(state));
        // This field copy mirrors populateSavedState; a field added to one must be added to the
        // other, or it will not survive a save and restore.
        _email = state.email;
        _nickname = state.nickname;
        _firstName = state.firstName;
        _lastName = state.lastName;
        _password = state.password;
        thaw(state);
    }

    @Override
    protected void onSavePersistentState() {
        populateSavedState(new SignUpModelPersistentState());
    }

    /**
     * Writes the base state first, then the five entered values, which are the same fields the
     * constructor reads back.
     */
    protected final void populateSavedState(SignUpModelPersistentState state) {
        super.populatePersistentState(state);
        state.email = _email;
        state.nickname = _nickname;
        state.firstName = _firstName;
        state.lastName = _lastName;
        state.password = _password;
    }

    /**
     * No load step: all server work in this model runs as operations.
     */
    @Override
    protected void onBeginLoading() {
    }

    @Override
    protected void onAbortLoading() {
    }

    /**
     * Stores the details first, so the getters reflect them while the request runs. It then starts
     * the referrer lookup, not the final sign-up.
     */
    public void signUp(String email, String firstName, String lastName, String nickname, String password) {
        _email = email;
        _nickname = nickname;
        _firstName = firstName;
        _lastName = lastName;
        _password = password;
        beginOperation(new GetReferrersOperationRequest(email, firstName, lastName, nickname, password));
    }

    public void returnToAccountlessMode() {
        beginOperation(new ReturnToAccountlessModeOperationRequest());
    }

    @Override
    protected void onBeginOperation(OperationRequest operation) {
        switch (operation.type) {
            case GET_REFERRERS: onBeginOperation((GetReferrersOperationRequest)operation); break;
            case SIGN_UP: onBeginOperation((SignUpOperationRequest)operation); break;
            case RETURN_TO_ACCOUNTLESS_MODE: onBeginOperation((ReturnToAccountlessModeOperationRequest)operation); break;
        }
    }

    private void onBeginOperation(GetReferrersOperationRequest request) {
        // InitiateSignUpRequest takes the nickname before the first and last names, unlike the
        // OperationRequest constructors, and gets no password. The password stays in the operation
        // object until the second step.
        _operation.start(new InitiateSignUpRequest(getContentServer(), request.email, request.nickname, request.firstName, request.lastName));
    }

    private void onBeginOperation(SignUpOperationRequest request) {
        // Same argument order as the first step, plus the password.
        _operation.start(new FinishSignUpRequest(getContentServer(), request.email, request.nickname, request.firstName, request.lastName, request.password, null));
    }

    private void onBeginOperation(ReturnToAccountlessModeOperationRequest request) {
        _operation.start(new SignInRequest(getContentServer()));
    }

    @Override
    protected void onAbortOperation(OperationRequest operation) {
        // Aborts whichever request the shared watcher is running, whatever the operation type.
        _operation.abort(true);
    }

    private void handleOperationSuccess(AppContentServerRequest request) {
        // Reads the current operation instead of inspecting the server request, then casts the
        // request to the class its branch started; for example, a GET_REFERRERS operation is
        // paired with the InitiateSignUpRequest started for it.
        OperationRequest operation = getOperationRequest();
        switch (operation.type) {
            case GET_REFERRERS: handleOperationSuccess((GetReferrersOperationRequest)operation, (InitiateSignUpRequest)request); break;
            case SIGN_UP: handleOperationSuccess((SignUpOperationRequest)operation, (FinishSignUpRequest)request); break;
            case RETURN_TO_ACCOUNTLESS_MODE: handleOperationSuccess((ReturnToAccountlessModeOperationRequest)operation, (SignInRequest)request); break;
        }
    }

    private void handleOperationSuccess(GetReferrersOperationRequest request, InitiateSignUpRequest operation) {
        String email = request.email;
        String firstName = request.firstName;
        String lastName = request.lastName;
        String nickname = request.nickname;
        String password = request.password;

        List<ReferrerData> referrers = operation.getReferrers();
        // With an empty referrer list, a SignUpOperationRequest is chained from the same five
        // values, so sign-up finishes without further input. With a list of two referrers, the
        // operation ends with SUCCESS_WORKING and those two in the transient state.
        if (ArrayUtils.isEmpty(referrers)) {
            chainOperation(new SignUpOperationRequest(email, firstName, lastName, nickname, password));
        } else {
            handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WORKING, new TransientState(referrers));
        }
    }

    private void handleOperationSuccess(SignUpOperationRequest request, FinishSignUpRequest operation) {
        // Both finishing operations report SUCCESS_WAIT with no transient state.
        handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT);
    }

    private void handleOperationSuccess(ReturnToAccountlessModeOperationRequest request, SignInRequest operation) {
        handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT);
    }

    public String getEmail() { return _email; }
    public String getNickname() { return _nickname; }
    public String getPassword() { return _password; }
    public String getFirstName() { return _firstName; }
    public String getLastName() { return _lastName; }
}
