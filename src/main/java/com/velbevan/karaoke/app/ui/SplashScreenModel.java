/*
 * Model behind the splash screen that runs the one operation the activity picks. It either waits a
 * fixed delay, or sends an AuthorizeRequest to the content server, which serves both AUTHORIZE and
 * CANCEL_SUBSCRIPTION. The delay is a Runnable on a static Handler, posted with this model as its
 * token so an abort can remove it; when it runs, onTimeout reports success with an isTimeout
 * state. Network completion reaches the NativeLoaderWatcher, which turns it into operation success
 * or error. Plain loading is not supported, and both loading hooks throw.
 */
package com.velbevan.karaoke.app.ui;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.AuthorizeRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SplashScreenModel extends BaseModel<SplashScreenModel.TransientState,
        SplashScreenModel.OperationRequest> {


    /**
     * Carries the flag the activity checks before leaving the splash screen; only onTimeout
     * creates it, and always with true.
     */
    public static class TransientState {
        public final boolean isTimeout;

        public TransientState(boolean isTimeout) {
            this.isTimeout = isTimeout;
        }
    }

    public static class OperationRequest extends BaseOperationRequest {

        public enum Type {
            TIMEOUT,
            AUTHORIZE,
            CANCEL_SUBSCRIPTION
        }

        public final Type type;

        protected OperationRequest(Type type) {
            super(true, false);

            this.type = type;
        }
    }

    /**
     * Delay added to SystemClock.uptimeMillis(), the clock postAtTime uses, so time spent in deep
     * sleep does not count toward it.
     */
    private static final int TIMEOUT_MSECS = 1000;

    /**
     * Shared by every instance. handleMessage expects msg.obj to be a SplashScreenModel. The
     * timeout path posts a Runnable instead, which the Handler runs directly without calling
     * handleMessage.
     */
    private static final Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SplashScreenModel model = (SplashScreenModel) msg.obj;
            model.onTimeout();
        }
    };

    /**
     * Serves both network request types; success reports SUCCESS_WAIT with no transient state, so
     * it never carries the timeout flag.
     */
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

    protected SplashScreenModel(AppContentServer contentServer) {
        super(contentServer, true);
    }

    /**
     * This model only runs operations, so any path that starts loading throws here.
     */
    @Override
    protected void onBeginLoading() {
        throw new IllegalStateException();
    }

    @Override
    protected void onAbortLoading() {
        throw new IllegalStateException();
    }

    public void beginTimeout() {
        beginOperation(new OperationRequest(OperationRequest.Type.TIMEOUT));
    }

    public void beginAuthorization() {
        beginOperation(new OperationRequest(OperationRequest.Type.AUTHORIZE));
    }

    public void cancelSubscription() {
        beginOperation(new OperationRequest(OperationRequest.Type.CANCEL_SUBSCRIPTION));
    }

    @Override
    protected void onBeginOperation(OperationRequest request) {
        switch (request.type) {
            case TIMEOUT:
                // Using this model as the token lets onAbortOperation remove exactly this
                // callback. For example, if posted at uptime 5000 ms, it runs at 6000 ms unless
                // aborted first.
                _handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        onTimeout();
                    }
                }, this, SystemClock.uptimeMillis() + TIMEOUT_MSECS);
                break;
            case CANCEL_SUBSCRIPTION:
                AuthorizeRequest cancelSubscriptionRequest =
                        new AuthorizeRequest(getContentServer());

                _operation.start(cancelSubscriptionRequest);
                break;
            case AUTHORIZE:
                AuthorizeRequest authorizeRequest =
                        new AuthorizeRequest(getContentServer());

                _operation.start(authorizeRequest);
                break;
        }
    }

    @Override
    protected void onAbortOperation(OperationRequest request) {
        switch (request.type) {
            case TIMEOUT:
                // Removes only the entries posted with this model as token, so other instances'
                // pending timeouts on the shared Handler stay.
                _handler.removeCallbacksAndMessages(this);
                break;
            case AUTHORIZE:
            case CANCEL_SUBSCRIPTION:
                // Both network types use the single watcher, so one abort covers either.
                _operation.abort(true);
                break;
        }
    }

    /**
     * Runs on the Handler's looper thread when the delay ends, and reports the timeout as a
     * successful operation.
     */
    private void onTimeout() {
        handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT, new TransientState(true));
    }
}
