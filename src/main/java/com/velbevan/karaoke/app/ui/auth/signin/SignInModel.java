/*
 * Holds the sign-in input and runs the sign-in request for SignInActivity. signIn and
 * signInAccountless store the input, then pass an OperationRequest to beginOperation.
 * onBeginOperation turns that request into a SignInRequest started on _operation, whose callbacks
 * report success or failure back here. Email and password are read from a
 * SignInModelPersistentState at construction and written back in populatePersistentState.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import com.velbevan.karaoke.app.data.ErrorButton;
import com.velbevan.karaoke.app.data.error.ErrorAction;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import java.util.ArrayList;

import llc.dalistudio.extensions.collections.ImmutableListWrapper;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;
import llc.dalistudio.extensions.text.StringUtils;

public class SignInModel extends BasePersistableModel<Object, SignInModel.OperationRequest> {

    /**
     * Watches the running SignInRequest and forwards its outcome to the private success and
     * failure handlers.
     */
    private final NativeLoaderWatcher<SignInRequest> _operation = new NativeLoaderWatcher<SignInRequest>() {
        @Override
        protected void onSuccess(SignInRequest operation) {
            handleOperationSuccess(operation);
        }

        @Override
        protected void onFail(SignInRequest operation) {
            handleOperationFailure(operation);
        }
    };

    /**
     * Current input, first taken from the persistent state and later replaced by saveInputState.
     */
    private String _email;
    private String _password;

    public SignInModel(AppContentServer contentServer, AuthorizationManager authorizationManager, Bundle savedState) {
        // The default state passed to decodePersistentState is prefilled with the authorization
        // manager's user email and an empty password.
        this(contentServer, decodePersistentState(savedState, new SignInModelPersistentState(authorizationManager)));
    }

    public SignInModel(AppContentServer contentServer, SignInModelPersistentState persistentState) {
        // persistentState is handed to the superclass through freeze and is thawed only after its
        // email and password have been copied.
        super(contentServer, freeze(persistentState));

        _email = persistentState.email;
        _password = persistentState.password;

        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState() {
        SignInModelPersistentState state = new SignInModelPersistentState();
        populatePersistentState(state);
    }

    protected final void populatePersistentState(SignInModelPersistentState persistentState) {
        // Base fields are filled first, then this model's email and password.
        super.populatePersistentState(persistentState);
        persistentState.email = _email;
        persistentState.password = _password;
    }

    public String getEmail() {
        return _email;
    }

    public String getPassword() {
        return _password;
    }

    public void saveInputState(CharSequence email, CharSequence password) {
        // Null input is stored as a non-null string, so the getters return what toNonNullString
        // produced rather than null.
        _email = StringUtils.toNonNullString(email);
        _password = StringUtils.toNonNullString(password);
    }

    public void signIn(String email, String password, boolean requestCacheReset) {
        // Input is saved before the request starts, so it can be restored if the screen is rebuilt
        // while the request runs.
        saveInputState(email, password);
        beginOperation(new SignInModel.OperationRequest(email, password, requestCacheReset));
    }

    public void signInAccountless(String email, String password) {
        saveInputState(email, password);
        // The accountless request carries no credentials, even though the typed input is still
        // saved.
        beginOperation(new SignInModel.OperationRequest());
    }

    @Override
    protected void onBeginOperation(OperationRequest request) {
        // Accountless requests use the SignInRequest constructor that takes only the content
        // server.
        if(request.isAccountless) {
            _operation.start(new SignInRequest(getContentServer()));
        }
        else {
            _operation.start(new SignInRequest(getContentServer(), request.email, request.password, request.requestCacheReset));
        }
    }

    private void handleOperationSuccess(SignInRequest operation) {
        // Any success is reported as SUCCESS_WAIT.
        handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT);
    }

    private void handleOperationFailure(SignInRequest operation) {
        // A cache-reset error becomes a message with two buttons: OK with no action, and Reset
        // cache carrying an action URI. It is reported with SUCCESS_WORKING, so the screen stays
        // usable. Every other error goes to the base handler.
        if(operation.getContentErrorType() == AppContentServerRequest.ContentErrorType.CACHE_RESET_REQUIRED) {
            ArrayList<ErrorButton> buttons = new ArrayList<ErrorButton>();
            buttons.add(new ErrorButton("OK", null));
            buttons.add(new ErrorButton("Reset cache", ErrorAction.Scheme.Internal.CacheResetRequested.URI));
            handleOperationError(new ErrorHandler.Error(ErrorHandler.ErrorType.MESSAGE, AppContentServerRequest.ContentErrorType.CACHE_RESET_REQUIRED,
                    operation.getContentErrorCaption(), operation.getContentErrorMessage(), new ImmutableListWrapper<ErrorButton>(buttons)),
                    BaseLoadableUserActivityModel.OperationResult.SUCCESS_WORKING);
        }else {
            super.handleOperationError(operation);
        }
    }


    @Override
    protected void onAbortOperation(OperationRequest requestContext) {
        // Stops the running SignInRequest when the base class aborts the operation.
        _operation.abort(true);
    }

    @Override
    protected void onBeginLoading() {
        // do nothing;
    }

    @Override
    protected void onAbortLoading() {
        // do nothing;
    }

    /**
     * Immutable description of one sign-in attempt. The no-argument constructor means accountless
     * with null credentials and no cache reset; the other constructor means an account sign-in
     * with the given values.
     */
    protected static class OperationRequest extends BaseOperationRequest {

        public final boolean isAccountless;
        public final String email;
        public final String password;
        public final boolean requestCacheReset;

        public OperationRequest() {
            super(false, true);
            isAccountless = true;
            email = null;
            password = null;
            requestCacheReset = false;

        }
        public OperationRequest(String email, String password, boolean requestCacheReset) {
            super(false, true);
            isAccountless = false;

            this.email = email;
            this.password = password;
            this.requestCacheReset = requestCacheReset;
        }
    }
}
