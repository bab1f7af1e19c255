/*
 * Sends one promotional code to the content server as a SubscribeWithPromocodeRequest. submit
 * wraps the code in an OperationRequest and hands it to beginOperation, whose onBeginOperation
 * hook starts the request on the watcher. Success reports SUCCESS_WAIT, and failure goes to
 * handleOperationError. There is no load step and no transient state.
 */
package com.velbevan.karaoke.app.ui.auth.subscription;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.SubscribeWithPromocodeRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SubscribeWithPromocodeModel extends BaseModel<Object, SubscribeWithPromocodeModel.OperationRequest> {

    /**
     * An inner class, not a static one, so each request holds a reference to its model; the code
     * is its only payload.
     */
    protected class OperationRequest extends BaseOperationRequest {
        public String promoCode;

        OperationRequest(String promoCode) {
            super(false, true);
            this.promoCode = promoCode;
        }
    }

    private final NativeLoaderWatcher<SubscribeWithPromocodeRequest> _operation = new NativeLoaderWatcher<SubscribeWithPromocodeRequest>() {
        @Override
        protected void onSuccess(SubscribeWithPromocodeRequest operation) {
            handleOperationSuccess(operation);
        }

        @Override
        protected void onFail(SubscribeWithPromocodeRequest operation) {
            handleOperationError(operation);
        }
    };

    public SubscribeWithPromocodeModel(AppContentServer contentServer) {
        super(contentServer, true);
    }

    @Override
    protected void onBeginLoading() {
    }

    @Override
    protected void onAbortLoading() {
    }

    public void submit(String code) {
        OperationRequest operation = new OperationRequest(code);
        beginOperation(operation);
    }

    /**
     * The reply is not inspected; any success ends the operation with SUCCESS_WAIT.
     */
    private void handleOperationSuccess(SubscribeWithPromocodeRequest request) {
        handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT);
    }

    @Override
    protected void onBeginOperation(OperationRequest operation) {
        _operation.start(new SubscribeWithPromocodeRequest(getContentServer(), operation.promoCode));
    }

    @Override
    protected void onAbortOperation(OperationRequest operation) {
        // Aborts the watcher's current request.
        _operation.abort(true);
    }
}
