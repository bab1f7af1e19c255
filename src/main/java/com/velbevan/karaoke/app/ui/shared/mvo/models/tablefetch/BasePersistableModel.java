package com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch;

import android.os.Bundle;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.fetch.ListDatasetInfo;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;
import llc.dalistudio.extensions.mvo.models.IDestroyableObservablePersistableStatefulModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;

/**
 * Table fetch model whose state is saved into a Bundle. Each save requires onSavePersistentState
 * to call populatePersistentState exactly once.
 */
public abstract class BasePersistableModel<TDatasetInfo extends ListDatasetInfo, TListItem, TTransientState, TOperationRequest extends BaseOperationRequest> extends
                                                                                                                                                                              BaseLoadableTableFetchUserActivityModel<TDatasetInfo, TListItem, TTransientState, TOperationRequest, ErrorHandler.Error> implements
                                                                                                                                                                                                                                                                                                  IDestroyableObservablePersistableStatefulModel<BaseLoadableTableFetchUserActivityModel.State, StatefulModelEvent<TTransientState>> {

    /**
     * Gets the {@link AppContentServer} associated with the
     * {@link BasePersistableModel}
     */
    protected AppContentServer getContentServer() {

        return _contentServer;
    }

    /**
     * Operation request type for models that perform no operations. Only this class and
     * BasePersistableModel can create instances.
     */
    public static class NO_OPERATIONS extends BaseOperationRequest {
        private NO_OPERATIONS() {
            super(true, true);
        }
    }

    /**
     * Initializes a new instance of the {@link BasePersistableModel} class
     *
     * @param contentServer  The {@link AppContentServer} associated with the {@link BasePersistableModel}
     * @param persistedState The persistent state the {@link BasePersistableModel} instance is initialized from
     */
    protected BasePersistableModel(AppContentServer contentServer,
                                   BasePersistentState<TDatasetInfo, TListItem, TOperationRequest> persistedState) {

        // The base constructor receives the state frozen; thaw runs only after _contentServer is
        // set.
        super(freeze(persistedState));

        _contentServer = contentServer;
        this.thaw(persistedState);
    }

    /**
     * Handles a fetch error
     *
     * @param loadRequest The request that caused the error
     */
    protected final void handleFetchError(AppContentServerRequest loadRequest) {

        final ErrorHandler.Error error = ErrorHandler.resolveError(loadRequest);

        this.handleFetchError(error);
    }

    /**
     * Handles an operation error
     *
     * @param loadRequest     The request that caused the error
     */
    protected final void handleOperationError(AppContentServerRequest loadRequest) {

        // The two-argument overload ignores returnState, so passing null changes nothing.
        this.handleOperationError(loadRequest,
                null);
    }

    /**
     * Handles an operation error; a cancellable, non-retryable operation leaves the model working
     *
     * @param loadRequest     The request that caused the error
     * @param returnState     A transient state; not used by this implementation
     */
    protected final void handleOperationError(AppContentServerRequest loadRequest,
                                              TTransientState returnState) {

        final ErrorHandler.Error error = ErrorHandler.resolveError(loadRequest);
        // Must be non-null here; with no current operation request the next line throws
        // NullPointerException.
        final TOperationRequest operation = this.getOperationRequest();

        // A failed operation that is cancellable and not retryable resolves as SUCCESS_WORKING, so
        // the model goes back to working. For any other operation, null leaves the outcome to the
        // base.
        this.handleOperationError(error,
                (operation.isCancellable && !operation.isRetryable) ? OperationResult.SUCCESS_WORKING : null);
    }

    /**
     * Saves the model instance state in a {@link Bundle} object
     *
     * @param outBundle A {@link Bundle} that receives the model instance persistent state
     *
     * @return true if the persistent state has been saved; otherwise, false
     */
    @Override
    public boolean savePersistentState(Bundle outBundle) {

        // Unlike the table model, this method is not final. An override must keep the populate
        // call, the null check and the clearing in this order.
        this.onSavePersistentState();

        // populatePersistentState is the only place that sets _savedState, so null here means the
        // subclass never called it.
        if (_savedState == null) {
            throw new SuperNotCalledException();
        }

        outBundle.putParcelable(SAVED_STATE_ID,
                _savedState);

        // Cleared so the next save can populate again, since populatePersistentState rejects a
        // pending state.
        _savedState = null;
        return true;
    }

    /**
     * Invoked when model persistent state data needs to populate the `state` parameter
     *
     * @param state The state to populate
     */
    protected final void populatePersistentState(BasePersistentState<TDatasetInfo, TListItem, TOperationRequest> state) {

        if (_savedState != null) {
            // Rejects a second populate before savePersistentState has cleared the first.
            throw new IllegalStateException();
        }
        _savedState = state;
        // The state is registered as pending before the base copies the model fields into it.
        super.populatePersistentState(state);
    }

    /**
     * Decodes the activity state from a {@link Bundle}
     *
     * @param persistedState         The Android {@link Bundle} to decode the activity state from
     * @param defaultPersistentState The state returned when persistedState is null
     *
     * @return The persistent state stored in persistedState, or defaultPersistentState if
     * persistedState is null
     */
    protected static <T extends Parcelable> T decodePersistentState(Bundle persistedState, T defaultPersistentState) {
        // A bundle without SAVED_STATE_ID yields null, not the default. The default applies only
        // when the whole bundle is null.
        return (persistedState != null) ? persistedState.<T>getParcelable(SAVED_STATE_ID) : defaultPersistentState;
    }

    /**
     * Invoked by {@link #savePersistentState(Bundle)} to save the model state; implementations
     * must call populatePersistentState
     */
    protected abstract void onSavePersistentState();

    /**
     * Bundle key for the saved state, distinct from the table model's key. Changing it leaves
     * state saved under the old key unreadable through decodePersistentState.
     */
    private static final String SAVED_STATE_ID = "pqcOMH9mHkWHUW9fLYTaEA";

    private final AppContentServer _contentServer;
    private BasePersistentState<TDatasetInfo, TListItem, TOperationRequest> _savedState;
}
