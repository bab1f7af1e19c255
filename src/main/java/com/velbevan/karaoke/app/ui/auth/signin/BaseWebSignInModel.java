/*
 * Web view model for sign-in pages that catches server-event URIs whose host is "signin"; a
 * "/success" path hands the user UUID, session ID and e-mail from the query to the registered
 * observer. A verification can be queued as a retryable, parcelable operation request, which
 * starts a SignInRequest against the content server through a loader watcher that reports success
 * or failure back to the base model. The owning fragment sets and clears the observer, and the
 * persistent state is either restored from a bundle or created fresh with the home page URL.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.BaseWebViewModel;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseWebViewActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public abstract class BaseWebSignInModel
    extends BaseWebViewModel<Object, BaseWebSignInModel.OperationRequest> {
    /**
     * Compared against the URI host to decide whether an event belongs to sign-in; any other host
     * falls through to the base handler.
     */
    private static final String SIGN_IN_HOST_ID = "signin";

    public interface SignInEventObserver {
        void onSignInSucceeded(String userUUID, String sessionID, String userEmail);
    }

    /**
     * Parcelable so that pending requests can be written into the model's persistent state.
     */
    public static abstract class OperationRequest
        extends BaseOperationRequest
        implements Parcelable {
        protected OperationRequest(boolean isRetryable, boolean isCancellable) {
            super(isRetryable, isCancellable);
        }

        protected OperationRequest(Parcel in) {
            super(in);
        }
    }

    public static class VerifySignInOperationRequest
        extends OperationRequest {
        final String userUUID;
        final String sessionID;
        final String userEmail;

        public VerifySignInOperationRequest(String userUUID, String sessionID, String userEmail) {
            // By the base constructor's parameter order, this request is retryable but not
            // cancellable.
            super(true, false);
            this.userUUID = userUUID;
            this.sessionID = sessionID;
            this.userEmail = userEmail;
        }

        /**
         * Reads the three strings in the same order that writeToParcel wrote them, after the base
         * fields; changing one order without the other mixes up the values.
         */
        private VerifySignInOperationRequest(Parcel in) {
            super(in);
            this.userUUID = ParcelUtils.readStringObject(in);
            this.sessionID = ParcelUtils.readStringObject(in);
            this.userEmail = ParcelUtils.readStringObject(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            ParcelUtils.writeStringObject(userUUID, dest);
            ParcelUtils.writeStringObject(sessionID, dest);
            ParcelUtils.writeStringObject(userEmail, dest);
        }

        public static final Creator<VerifySignInOperationRequest> CREATOR = new Creator<VerifySignInOperationRequest>() {
            @Override
            public VerifySignInOperationRequest createFromParcel(Parcel in) {
                return new VerifySignInOperationRequest(in);
            }

            @Override
            public VerifySignInOperationRequest[] newArray(int size) {
                return new VerifySignInOperationRequest[size];
            }
        };
    }

    /**
     * Runs the sign-in request. Success reports SUCCESS_WAIT to the base model, and failure passes
     * the failed request to its error handling.
     */
    private final NativeLoaderWatcher<SignInRequest> _operation = new NativeLoaderWatcher<SignInRequest>() {
        @Override
        protected void onSuccess(SignInRequest operation) {
            handleOperationSuccess(BaseWebViewActivityModel.OperationResult.SUCCESS_WAIT);
        }

        @Override
        protected void onFail(SignInRequest operation) {
            handleOperationError(operation);
        }
    };

    private SignInEventObserver _signInEventObserver;
    private final AppContentServer _contentServer;

    public BaseWebSignInModel(Context originalContext, AppContentServer contentServer, Bundle startupState, String homePageUrl) {
        this(originalContext, contentServer, decodePersistentState(startupState, homePageUrl));
    }

    protected BaseWebSignInModel(Context originalContext, AppContentServer contentServer, BaseWebSignInModelPersistentState persistentState) {
        super(originalContext, freeze(persistentState));
        _contentServer = contentServer;
        // _contentServer is assigned between freeze and thaw, so it is already set when thaw runs;
        // onBeginOperation reads it.
        thaw(persistentState);
    }

    public void setSignInEventObserver(SignInEventObserver signInEventObserver) {
        _signInEventObserver = signInEventObserver;
    }

    @Override
    protected void onVelbevanServerEvent(Uri uri) {
        String host = uri.getHost();

        if (SIGN_IN_HOST_ID.equals(host))
            onVelbevanSignInEvent(uri);
        else
            super.onVelbevanServerEvent(uri);
    }

    private void onVelbevanSignInEvent(Uri uri) {
        String path = uri.getPath();

        onVelbevanSignInEvent(uri, path);
    }

    protected void onVelbevanSignInEvent(Uri uri, String path) {
        // Example: with path "/success" and a query of userUUID=u, sessionID=s, userEmail=e, the
        // observer receives (u, s, e), and a missing parameter arrives as null. Any other path
        // goes to the base server-event handler, not back into this method.
        if ("/success".equals(path)) {
            // The query carries the session ID and e-mail, so it is left out of the log
            Log.d("---", "SIGN IN URI: " + uri.buildUpon().clearQuery().build());
            String userUUID = uri.getQueryParameter("userUUID");
            String sessionID = uri.getQueryParameter("sessionID");
            String userEmail = uri.getQueryParameter("userEmail");
            onSignInSucceeded(userUUID, sessionID, userEmail);
        } else
            super.onVelbevanServerEvent(uri);
    }

    protected void verifySignIn(String userUUID, String sessionID, String userEmail) {
        // Wraps the credentials in a request and lets the base model's operation handling lead to
        // onBeginOperation below.
        beginOperation(new VerifySignInOperationRequest(userUUID, sessionID, userEmail));
    }

    @Override
    protected void onBeginOperation(OperationRequest operation) {
        // Only verification requests start work; any other OperationRequest subclass is ignored
        // here.
        if (operation instanceof VerifySignInOperationRequest)
            onBeginOperation((VerifySignInOperationRequest) operation);
    }

    protected void onBeginOperation(VerifySignInOperationRequest operation) {
        _operation.start(new SignInRequest(_contentServer, operation.userUUID, operation.sessionID, operation.userEmail));
    }

    @Override
    protected void onAbortOperation(OperationRequest operation) {
        // Aborts whatever the watcher is running, whatever the request type.
        _operation.abort(true);
    }

    protected void onSignInSucceeded(String userUUID, String sessionID, String userEmail) {
        // Forwards to the observer that the fragment registered; the fragment clears it in
        // onDestroy.
        _signInEventObserver.onSignInSucceeded(userUUID, sessionID, userEmail);
    }

    /**
     * Example: on first launch the bundle holds no saved state, so the lookup with a null fallback
     * returns null and a new state opens homePageUrl. After recreation the saved state wins and
     * homePageUrl goes unused.
     */
    private static BaseWebSignInModelPersistentState decodePersistentState(Bundle initialState, String homePageUrl) {
        BaseWebSignInModelPersistentState fallbackPersistentState = decodePersistentState(initialState, (BaseWebSignInModelPersistentState) null);
        return fallbackPersistentState == null ? new BaseWebSignInModelPersistentState(homePageUrl) : fallbackPersistentState;
    }
}
