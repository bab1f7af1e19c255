/*
 * Model for a web store page that handles server events whose URI host is "subscription" and
 * routes them by path. /success, /failure and /cancel go to a single SubscriptionEventObserver;
 * any other path goes back to the base handler. Subclasses start payment verification through
 * verifyWebPayment. That call wraps the data in a parcelable VerifyWebPaymentOperationRequest so
 * the pending operation can be saved with the persistent state. onBeginOperation then runs it as a
 * VerifyWebPaymentRequest against the content server. Success completes the operation with
 * SUCCESS_WAIT, and failure goes to the base error handling.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.VerifyWebPaymentRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.BaseAuthorizedWebViewModel;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseWebViewActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public abstract class BaseWebStoreModel
    extends BaseAuthorizedWebViewModel<Object, BaseWebStoreModel.OperationRequest>
{
    /**
     * URIs with this host are handled by this model; URIs with any other host go to the base
     * server-event handler.
     */
    private static final String SUBSCRIPTION_HOST_ID = "subscription";

    public interface SubscriptionEventObserver {
        void onSubscriptionSucceeded(String sessionID, String extendedSubscriptionTitle);
        void onSubscriptionFailed(String error);
        void onSubscriptionCancelled();
    }

    /**
     * Base type for this model's operation requests; being Parcelable lets
     * BaseWebStoreModelPersistentState write them and read them back.
     */
    public static abstract class OperationRequest extends BaseOperationRequest implements Parcelable {
        protected OperationRequest(boolean isRestartable, boolean isCancellable) {
            super(isRestartable, isCancellable);
        }

        protected OperationRequest(Parcel in) {
            super(in);
        }
    }

    public static class VerifyWebPaymentOperationRequest extends OperationRequest {
        final String sessionID;
        final String message;

        public VerifyWebPaymentOperationRequest(String sessionID, String message) {
            // Passes isRestartable true and isCancellable false to the base request.
            super(true, false);
            this.sessionID = sessionID;
            this.message = message;
        }

        private VerifyWebPaymentOperationRequest(Parcel in) {
            super(in);
            // Read in the same order writeToParcel writes them, after the base fields; changing
            // one order without the other breaks the restore.
            this.sessionID = ParcelUtils.readStringObject(in);
            this.message = ParcelUtils.readStringObject(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            ParcelUtils.writeStringObject(sessionID, dest);
            ParcelUtils.writeStringObject(message, dest);
        }

        public static final Parcelable.Creator<VerifyWebPaymentOperationRequest> CREATOR = new Parcelable.Creator<VerifyWebPaymentOperationRequest>() {
            public VerifyWebPaymentOperationRequest createFromParcel(Parcel in) {
                return new VerifyWebPaymentOperationRequest(in);
            }

            public VerifyWebPaymentOperationRequest[] newArray(int size) {
                return new VerifyWebPaymentOperationRequest[size];
            }
        };
    }

    private final AppContentServer _contentServer;
    /**
     * Watches the running verification request. Success ends the operation with SUCCESS_WAIT, and
     * failure hands the request to the base error handler.
     */
    private final NativeLoaderWatcher<VerifyWebPaymentRequest> _operation = new NativeLoaderWatcher<VerifyWebPaymentRequest>() {
        @Override
        protected void onSuccess(VerifyWebPaymentRequest request) {
            handleOperationSuccess(BaseWebViewActivityModel.OperationResult.SUCCESS_WAIT);
        }

        @Override
        protected void onFail(VerifyWebPaymentRequest request) {
            handleOperationError(request);
        }
    };
    /**
     * Single observer, set by the fragment; the three forwarding methods below call it without a
     * null check.
     */
    private SubscriptionEventObserver _subscriptionEventObserver;

    public BaseWebStoreModel(Context applicationContext,
                             AuthorizationManager authorizationManager,
                             AppContentServer contentServer,
                             Bundle savedInstanceState,
                             String defaultURL)
    {
        // The saved bundle takes precedence; defaultURL is used only when decoding yields no saved
        // state.
        this(
            applicationContext,
            authorizationManager,
            contentServer,
            decodePersistentState(savedInstanceState, defaultURL)
        );
    }

    protected BaseWebStoreModel(Context applicationContext,
                                AuthorizationManager authorizationManager,
                                AppContentServer contentServer,
                                BaseWebStoreModelPersistentState persistentState)
    {
        // The state passes through freeze before it reaches the base constructor, and through thaw
        // once _contentServer is assigned.
        super(applicationContext, authorizationManager, freeze(persistentState));
        _contentServer = contentServer;
        thaw(persistentState);
    }

    public void setSubscriptionEventObserver(SubscriptionEventObserver value) {
        _subscriptionEventObserver = value;
    }

    @Override
    protected void onVelbevanServerEvent(Uri uri) {
        // equals is called on the constant, so a URI whose host is null goes to the base handler
        // rather than throwing here.
        if(SUBSCRIPTION_HOST_ID.equals(uri.getHost()))
            onVelbevanSubscriptionEvent(uri);
        else
            super.onVelbevanServerEvent(uri);
    }

    private void onVelbevanSubscriptionEvent(Uri uri) {
        onVelbevanSubscriptionEvent(uri, uri.getPath());
    }

    /**
     * Paths match exactly, so "/success/" falls through to the base handler. For success, the
     * sessionID query parameter and the message query parameter are passed on; the observer
     * receives the message as the extended subscription title.
     */
    protected void onVelbevanSubscriptionEvent(Uri uri, String path) {
        if("/success".equals(path))
            onSubscriptionSucceeded(uri.getQueryParameter("sessionID"), uri.getQueryParameter("message"));
        else if("/failure".equals(path))
            onSubscriptionFailed(uri.getQueryParameter("message"));
        else if("/cancel".equals(path))
            onSubscriptionCancelled();
        else
            super.onVelbevanServerEvent(uri);
    }

    protected void verifyWebPayment(String sessionID, String message) {
        beginOperation(new VerifyWebPaymentOperationRequest(sessionID, message));
    }

    @Override
    protected void onBeginOperation(OperationRequest request) {
        // A request of any other type starts nothing here.
        if(request instanceof VerifyWebPaymentOperationRequest)
            onBeginOperation((VerifyWebPaymentOperationRequest)request);
    }

    protected void onBeginOperation(VerifyWebPaymentOperationRequest request) {
        _operation.start(
            new VerifyWebPaymentRequest(
                _contentServer,
                request.sessionID,
                request.message
            )
        );
    }

    @Override
    protected void onAbortOperation(OperationRequest request) {
        // Aborts whatever the watcher is running, whichever request is passed in.
        _operation.abort(true);
    }

    protected void onSubscriptionSucceeded(String sessionID, String extendedSubscriptionTitle) {
        _subscriptionEventObserver.onSubscriptionSucceeded(sessionID, extendedSubscriptionTitle);
    }

    protected void onSubscriptionFailed(String error) {
        _subscriptionEventObserver.onSubscriptionFailed(error);
    }

    protected void onSubscriptionCancelled() {
        _subscriptionEventObserver.onSubscriptionCancelled();
    }

    /**
     * Decodes with no fallback state; a null result is replaced by a new state built from
     * defaultURL.
     */
    private static BaseWebStoreModelPersistentState decodePersistentState(Bundle savedInstanceState, String defaultURL) {
        final BaseWebStoreModelPersistentState persistentState =
            (BaseWebStoreModelPersistentState)
                decodePersistentState(
                    savedInstanceState,
                    (Parcelable)null
                );
        return persistentState == null ?
            new BaseWebStoreModelPersistentState(defaultURL)
            : persistentState;
    }
}
