package com.velbevan.karaoke.app.ui.shared.mvo.models.table;

import android.os.Bundle;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.IAppContentServerRequest;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import java.util.ArrayList;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.IDestroyableObservablePersistableStatefulModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;

/**
 * Table model whose state is saved into a Bundle. Each save requires onSavePersistentState to call
 * populatePersistentState exactly once.
 */
public abstract class BasePersistableModel<ListItem, TransientState, OperationRequest extends BaseOperationRequest> extends
                                                                                                                       BaseLoadableTableUserActivityModel<ListItem, TransientState, OperationRequest, ErrorHandler.Error> implements
                                                                                                                                                                                                                                                                               IDestroyableObservablePersistableStatefulModel<BaseLoadableTableUserActivityModel.State, StatefulModelEvent<TransientState>> {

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
                                   BasePersistentState<ListItem, OperationRequest> persistedState) {

        // The base constructor receives the state frozen; thaw runs only after _contentServer is
        // set.
        super(freeze(persistedState));

        _contentServer = contentServer;
        this.thaw(persistedState);
    }

    /**
     * Handles a load error
     *
     * @param loadRequest The request that caused the error
     */
    protected final void handleLoadError(IAppContentServerRequest loadRequest) {

        final ErrorHandler.Error error = ErrorHandler.resolveError(loadRequest);

        this.handleLoadError(error);
    }

    /**
     * Handles an operation error
     *
     * @param loadRequest     The request that caused the error
     */
    protected final void handleOperationError(IAppContentServerRequest loadRequest) {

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
    protected final void handleOperationError(IAppContentServerRequest loadRequest,
                                              TransientState returnState) {

        final ErrorHandler.Error error = ErrorHandler.resolveError(loadRequest);
        // Must be non-null here; with no current operation request the next line throws
        // NullPointerException.
        final OperationRequest operation = this.getOperationRequest();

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
    public final boolean savePersistentState(Bundle outBundle) {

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
    protected final void populatePersistentState(BasePersistentState<ListItem, OperationRequest> state) {

        if (_savedState != null) {
            // Rejects a second populate before savePersistentState has cleared the first.
            throw new IllegalStateException();
        }
        _savedState = state;

        state.state = this.getState();
        state.items = this.getItems(new ArrayList<ListItem>());
        state.hasMoreItems = this.hasMoreItems();
        state.operationRequest = this.getOperationRequest();
        state.error = this.getError();
        state.progress = this.getProgress();

    }

    /**
     * Decodes the activity state from a {@link Bundle}
     *
     * @param persistedState        The Android {@link Bundle} to decode the activity state from
     * @param defaultPersistedState The state returned when persistedState is null
     *
     * @return The persistent state stored in persistedState, or defaultPersistedState if
     * persistedState is null
     */
    protected static <T extends Parcelable> T decodePersistentState(Bundle persistedState, T defaultPersistedState) {
        // A bundle without SAVED_STATE_ID yields null, not the default. The default applies only
        // when the whole bundle is null.
        return (persistedState != null) ? persistedState.<T>getParcelable(SAVED_STATE_ID) : defaultPersistedState;
    }

    /**
     * Invoked by {@link #savePersistentState(Bundle)} to save the model state; implementations
     * must call populatePersistentState
     */
    protected abstract void onSavePersistentState();

    /**
     * Bundle key for the saved state. Changing it leaves state saved under the old key unreadable
     * through decodePersistentState.
     */
    private static final String SAVED_STATE_ID = "b932aace-ebdd-4cb6-a6f4-6d27029021b3";

    private final AppContentServer _contentServer;
    private BasePersistentState<ListItem, OperationRequest> _savedState;
}
