/*
 * Loads the subscription management options from the content server and keeps them across saved
 * state. When loading begins, the base class calls onBeginLoading, which starts a request through
 * the loader watcher. On success the result is stored with a fresh dataset id and success is
 * reported to the base; on failure the request goes to handleLoadError. Construction restores the
 * options from saved state, or starts with none, and onSavePersistentState writes them back.
 * Adapters detect new data by comparing getDatasetUUID.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetSubscriptionManagementOptionsRequest;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementOptionsData;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import llc.dalistudio.extensions.data.DatasetUUID;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SubscriptionManagementOptionsModel extends BasePersistableModel<Object, BasePersistableModel.NO_OPERATIONS> {

    /**
     * Turns the request's outcome into a call to either handleLoadSuccess or handleLoadError.
     * onAbortLoading aborts the same watcher.
     */
    private final NativeLoaderWatcher<GetSubscriptionManagementOptionsRequest> _loader = new NativeLoaderWatcher<GetSubscriptionManagementOptionsRequest>() {
        @Override
        protected void onSuccess(GetSubscriptionManagementOptionsRequest operation) {
            handleLoadSuccess(operation.getSubscriptionManagementOptions());
        }

        @Override
        protected void onFail(GetSubscriptionManagementOptionsRequest operation) {
            handleLoadError(operation);
        }
    };

    private SubscriptionManagementOptionsData _managementOptions;
    /**
     * A new model gets a new id at construction, so adapters created for it start from whatever
     * options were restored.
     */
    private long _datasetUUID = DatasetUUID.obtain();

    public SubscriptionManagementOptionsModel(AppContentServer contentServer, Bundle savedInstanceState) {
        this(contentServer, decodePersistentState(savedInstanceState));
    }

    /**
     * The same state object goes to the base constructor through freeze and then to thaw. The
     * options field is assigned between the two calls, so keep the assignment before thaw.
     */
    private SubscriptionManagementOptionsModel(AppContentServer contentServer, SubscriptionManagementOptionsModelPersistentState state) {
        super(contentServer, freeze(state));
        _managementOptions = state.managementOptions;
        thaw(state);
    }

    @Override
    protected void onSavePersistentState() {
        populatePersistentState(new SubscriptionManagementOptionsModelPersistentState());
    }

    /**
     * super fills the base fields first, then the loaded options are added. The method is final,
     * so the saved state always carries the options.
     */
    protected final void populatePersistentState(SubscriptionManagementOptionsModelPersistentState state) {
        super.populatePersistentState(state);
        state.managementOptions = _managementOptions;
    }

    /**
     * NO_OPERATIONS means this model runs no user operations, so these hooks have nothing to start
     * or abort.
     */
    @Override
    protected void onBeginOperation(NO_OPERATIONS operation) {
    }

    @Override
    protected void onAbortOperation(NO_OPERATIONS operation) {
    }

    public long getDatasetUUID() {
        return _datasetUUID;
    }

    public SubscriptionManagementOptionsData getManagementOptions() {
        return _managementOptions;
    }

    @Override
    protected void onBeginLoading() {
        GetSubscriptionManagementOptionsRequest request = new GetSubscriptionManagementOptionsRequest(getContentServer());
        _loader.start(request);
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(true);
    }

    private void handleLoadSuccess(SubscriptionManagementOptionsData managementOptions) {
        // The id and the options are set before the base handleLoadSuccess(). Anything notified
        // from there already sees a changed id and the new data.
        _datasetUUID = DatasetUUID.obtain();
        _managementOptions = managementOptions;
        handleLoadSuccess();
    }

    private static SubscriptionManagementOptionsModelPersistentState decodePersistentState(Bundle savedInstanceState) {
        // With no saved state, the base decoder is given null as its default and returns null. The
        // new state it falls back to starts in LOADING, so a fresh model begins by loading.
        SubscriptionManagementOptionsModelPersistentState state = BasePersistableModel.decodePersistentState(savedInstanceState, null);
        return state != null ? state : new SubscriptionManagementOptionsModelPersistentState();
    }
}
