/*
 * Loads the user's AccountInfo from the content server, keeps it across restarts through
 * UserAccountModelPersistentState, and runs sign-out or subscribe as server operations. Loading
 * goes through _loader, whose success handler stores the result before signalling the base class.
 * Both operations share _operation and finish with SUCCESS_WAIT. Broadcasts announcing a finished
 * nickname update or subscription cancellation invalidate the working data, either at once or
 * later through a deferred invalidation context.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.BeginSubscriptionRequest;
import com.velbevan.karaoke.app.content.requests.GetUserAccountInfoRequest;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.app.data.account.AccountInfo;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableDataCoordinatedModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class UserAccountModel
        extends BasePersistableDataCoordinatedModel<SimpleInvalidationContext, UserAccountModel.TransientState, UserAccountModel.OperationRequest> {
    /**
     * Only these two coordination broadcasts make this model invalidate its account data.
     */
    private static final IntentFilter[] DATA_COORDINATION_INTENT_FILTERS = {
            DataCoordination.UserAccount.UpdateNickname.FINISHED_INTENT_FILTER,
            DataCoordination.UserAccount.CancelRecurringSubscription.FINISHED_INTENT_FILTER
    };

    /**
     * Carries no data; it fills the transient-state type parameter.
     */
    public static class TransientState {
    }

    public static class OperationRequest extends BaseOperationRequest {
        public enum Type {
            SIGN_OUT,
            SUBSCRIBE
        }

        /**
         * Selects which server request onBeginOperation starts.
         */
        final Type type;

        public OperationRequest(Type type) {
            super(false, false);
            this.type = type;
        }
    }

    private final NativeLoaderWatcher<GetUserAccountInfoRequest> _loader = new NativeLoaderWatcher<GetUserAccountInfoRequest>() {
        @Override
        protected void onSuccess(GetUserAccountInfoRequest loaderData) {
            handleLoadSuccess(loaderData);
        }

        @Override
        protected void onFail(GetUserAccountInfoRequest loaderData) {
            handleLoadError(loaderData);
        }
    };

    /**
     * Serves both operation types. Success reports SUCCESS_WAIT rather than a completed result,
     * and a failed request is handed to the base class whole.
     */
    private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>() {
        @Override
        protected void onSuccess(AppContentServerRequest loaderData) {
            handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_WAIT);
        }

        @Override
        protected void onFail(AppContentServerRequest loaderData) {
            handleOperationError(loaderData);
        }
    };

    /**
     * Set from the restored persistent state, replaced on each successful load, and written back
     * whenever state is saved.
     */
    private AccountInfo _accountInfo;

    /**
     * Decodes the bundle into a UserAccountModelPersistentState, with a fresh state built from the
     * context as the default, then delegates to the private constructor.
     */
    public UserAccountModel(Context context, PersistableActivityStorage activityStorage, AppContentServer contentServer, Bundle persistentState) {
        this(
                context,
                activityStorage,
                contentServer,
                decodePersistentState(persistentState, new UserAccountModelPersistentState(context))
        );
    }

    private UserAccountModel(Context context, PersistableActivityStorage activityStorage, AppContentServer contentServer, UserAccountModelPersistentState persistentState) {
        // The persistent state is frozen while the base constructor takes it. Account info is then
        // copied out, and only after that is the state thawed.
        super(context, activityStorage, contentServer, DATA_COORDINATION_INTENT_FILTERS, freeze(persistentState));
        _accountInfo = persistentState.accountInfo;
        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState() {
        // Each save fills a new state object instead of reusing the one given at construction.
        populatePersistentState(new UserAccountModelPersistentState());
    }

    protected final void populatePersistentState(UserAccountModelPersistentState persistentState) {
        // Base fields are filled first, then account info is added, so the saved state carries
        // both.
        super.populatePersistentState(persistentState);
        persistentState.accountInfo = _accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return _accountInfo;
    }

    @Override
    protected void onBeginLoading() {
        _loader.start(new GetUserAccountInfoRequest(getContentServer()));
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(false);
    }

    private void handleLoadSuccess(GetUserAccountInfoRequest loader) {
        // Account info is stored before the base success handling runs, so anything that handling
        // triggers already sees the new data.
        _accountInfo = loader.getAccountInfo();
        handleLoadSuccess();
    }

    public void subscribe() {
        beginOperation(new OperationRequest(OperationRequest.Type.SUBSCRIBE));
    }

    public void signOut() {
        beginOperation(new OperationRequest(OperationRequest.Type.SIGN_OUT));
    }

    @Override
    protected void onBeginOperation(UserAccountModel.OperationRequest operation) {
        // Each operation type maps to exactly one request, and both requests go through the same
        // watcher.
        switch(operation.type) {
            case SIGN_OUT: _operation.start(new SignOutRequest(getContentServer())); break;
            case SUBSCRIBE: _operation.start(new BeginSubscriptionRequest(getContentServer())); break;
        }
    }

    @Override
    protected void onAbortOperation(UserAccountModel.OperationRequest operation) {
        _operation.abort(true);
    }

    @Override
    protected void onHandleDataCoordinationEvent(Intent intent) {
        // A coordination event received while active marks the working data stale at once.
        invalidateWorkingData(false);
    }

    @Override
    protected SimpleInvalidationContext onDeferDataCoordinationEvent(Intent intent, SimpleInvalidationContext invalidationContext) {
        // Ignores the event and any earlier context and returns the one shared simple context, so
        // any number of deferred events leave the same pending context.
        return DataCoordinationClient.SIMPLE_INVALIDATION_CONTEXT;
    }

    @Override
    protected void onHandleDeferredDataCoordinationEvent(SimpleInvalidationContext invalidationContext) {
        // Deferred events are applied with the same invalidation used for immediate ones.
        invalidateWorkingData(false);
    }
}
