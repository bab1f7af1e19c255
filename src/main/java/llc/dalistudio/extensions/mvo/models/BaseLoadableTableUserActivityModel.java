package llc.dalistudio.extensions.mvo.models;

import java.util.ArrayList;
import java.util.List;

/** Machine that manages table
 *
 * <p>
 * When an operation is in progress this model is in the operation state.  The model will
 * remain in this state until the operation completes and then it will switch to the state
 * given by the operation result, or to the operation error state if the operation failed.
 * </p>
 *
 * @param <ListItem> the list item type of the table
 * @param <TransientState> the type of transient state for the table operation change events
 * @param <OperationRequest> a class that describes the requested operation
 * @param <Error> a class that describes the error
 */
public abstract class BaseLoadableTableUserActivityModel<ListItem, TransientState, OperationRequest, Error> extends
        DestroyableStatefulModel<BaseLoadableTableUserActivityModel.State,
                StatefulModelEvent<TransientState>> {
    /** Table state. */
    public enum State {
        /**
         * LOADING_MORE, LOADING_MORE_ERROR and OPERATION_SUCCESS sit at the end, apart from the
         * states they pair with. Of all the transitions here, only destroy() leaves
         * OPERATION_SUCCESS.
         */
        LOADING, LOADING_ERROR, WORKING, OPERATION, OPERATION_ERROR, OPERATION_SUCCESS, WAIT,
        DESTROYED, LOADING_MORE, LOADING_MORE_ERROR
    }

    /** Result of a table operation. */
    public enum OperationResult {
        /** operation succeeded, list is reloaded, table goes to the loading state. */
        SUCCESS_RELOAD,

        /** operation succeeded, table is back in the working state. */
        SUCCESS_WORKING,

        /** operation succeeded, table remains in the wait state. */
        SUCCESS_WAIT,

        /** operation succeeded, completed. */
        SUCCESS_COMPLETED,
    }

    /**
     * Set by invalidateWorkingData() while an operation state is active. It turns a later
     * SUCCESS_WORKING result into a reload. Only performBeginInitialLoading() clears it, and it is
     * not persisted, so a restored model always starts with it false.
     */
    private boolean _workingDataStale = false;
    private final List<ListItem> _items = new ArrayList<ListItem>();
    private boolean _hasMoreItems;

    private OperationRequest _operationRequest;
    private Error _error;

    /**
     * NaN means the current operation has no progress meter. While it is NaN,
     * handleOperationProgress() drops every update.
     */
    private float _progress = Float.NaN;

    /** Creates the model in the loading state. */
    protected BaseLoadableTableUserActivityModel() {
        super(State.LOADING);
    }

    /** Creates the model in the working state. */
    protected BaseLoadableTableUserActivityModel(List<ListItem> initialItems) {
        super(State.WORKING);

        // initialItems must be non-null; addAll throws NullPointerException on null.
        _items.addAll(initialItems);
    }

    /** Creates the model from persisted state. */
    protected BaseLoadableTableUserActivityModel(
            PersistentState<ListItem, OperationRequest, Error> persistentState) {
        // The fields below are filled in after the super call and before thaw(). Anything thaw()
        // triggers therefore sees the restored list and request.
        super(freeze(persistentState));

        // items may be null, for example when the parcel held no list; that is treated as an empty
        // table.
        if (persistentState.items != null) {
            _items.addAll(persistentState.items);
        }
        _hasMoreItems = persistentState.hasMoreItems;
        _operationRequest = persistentState.operationRequest;
        _error = persistentState.error;
        _progress = persistentState.progress;
        thaw(persistentState);
    }

    /**
     * Restarts the asynchronous work a restored state implies. States with nothing running need no
     * callback.
     */
    @Override
    protected final void onThaw(State state) {
        switch (state) {
            case LOADING:
                onBeginLoading(0);
                break;
            case LOADING_MORE:
                // Resumes paging after the items already restored. With 40 restored items this
                // calls onBeginLoading(40).
                onBeginLoading(_items.size());
                break;
            case OPERATION:
                // The chain is reopened with restore=true before the request restarts. This
                // matches the order in performBeginOperation().
                onOperationChainStarted(true);
                onBeginOperation(_operationRequest);
                break;
            case OPERATION_ERROR:
            case WAIT:
                // No operation is running in these states, so only the chain is reopened. retry()
                // or chainOperation() later restarts the work.
                onOperationChainStarted(true);
                break;
            case DESTROYED:
            case LOADING_ERROR:
            case LOADING_MORE_ERROR:
            case OPERATION_SUCCESS:
            case WORKING:
                break;
        }
    }

    /** Gets the number of items in the table. */
    public final int getItemCount() {
        return _items.size();
    }

    /** Gets the item at the given index in the table. */
    public final ListItem getItemAt(int index) {
        return _items.get(index);
    }

    /** Returns true when there's another page of items to load.
     * @return True if there are more items to load
     */
    public final boolean hasMoreItems() {
        return _hasMoreItems;
    }

    /** Gets the list of all items in the list.
     * @param result Resulting list
     * @return Resulting list
     */
    protected final ArrayList<ListItem> getItems(ArrayList<ListItem> result) {
        // Appends to the caller's list without clearing it, and returns that same list.
        result.addAll(_items);
        return result;
    }

    /** Gets the operation request if an operation is in progress or waiting to be canceled or refreshed,
     * null if none. */
    public final OperationRequest getOperationRequest() {
        return _operationRequest;
    }

    /** Gets the error if the state is Error, null if none. */
    public final Error getError() {
        return _error;
    }

    private ProgressObserver _progressObserver;

    /** Set the progress observer.  The observer will be notified when a progress update is received.
     * @param progressObserver The progress observer or null to clear
     */
    public void setProgressObserver(ProgressObserver progressObserver) {
        _progressObserver = progressObserver;
    }

    /** Gets the latest progress of the current operation or Float.NaN if not available.
     * @return The latest progress of the current operation
     */
    public float getProgress() {
        return _progress;
    }

    /**
     * Items are cleared before onBeginLoading(0), so the fresh load fills an empty list. The state
     * change comes last so listeners see the cleared data.
     */
    private void performBeginInitialLoading(StatefulModelEvent<TransientState> event) {
        _workingDataStale = false;
        _progress = Float.NaN;
        _items.clear();

        onBeginLoading(0);

        setState(State.LOADING, event);
    }

    /** Handles loading successful result producing a table of items.
     *
     * @param items The list items
     * @param hasMoreItems True if there are more pages of items in the given direction.
     */
    protected final void handleLoadSuccess(List<ListItem> items, boolean hasMoreItems) {
        // Results are appended. An initial load fills the list that performBeginInitialLoading()
        // emptied, and a LOADING_MORE page extends the existing items. A null items list adds
        // nothing but still moves the table to WORKING.
        switch (getState()) {
            case LOADING_MORE:
            case LOADING: {
                if (items != null) {
                    _items.addAll(items);
                }
                _hasMoreItems = hasMoreItems;
                setState(State.WORKING, new StatefulModelEvent.LoadingSucceeded<TransientState>(null));
                break;
            }

            case LOADING_ERROR:
            case LOADING_MORE_ERROR:
            case WAIT:
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();

            // A result that arrives in WORKING is ignored rather than rejected.
            default:
                break;
        }
    }

    /** Handles loading failure result producing an error.
     *
     * @param error The error.
     */
    protected final void handleLoadError(Error error) {
        // Items already loaded are kept in LOADING_MORE_ERROR, so retry() resumes from
        // getItemCount().
        switch (getState()) {
            case LOADING_MORE: {
                _error = error;
                setState(State.LOADING_MORE_ERROR, null);
                break;
            }
            case LOADING: {
                _error = error;
                setState(State.LOADING_ERROR, null);
                break;
            }

            case LOADING_ERROR:
            case LOADING_MORE_ERROR:
            case WAIT:
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WORKING:
            case DESTROYED:
            default:
                throw new IllegalStateException();
        }
    }

    public interface NO_OPERATIONS {}

    /** Begins an operation.  Transitions from the working state to the operation state.
     * @param operationRequest The operation request
     */
    protected final void beginOperation(OperationRequest operationRequest) {
        beginOperation(operationRequest, Float.NaN);
    }

    /** Begins an operation with a progress meter.  Transitions from the working state to the operation state.
     * @param operationRequest The operation request
     * @param progress The progress meter
     */
    protected final void beginOperation(OperationRequest operationRequest, float progress) {
        beginOperation(operationRequest, progress, null);
    }

    /** Begins an operation with a progress meter and arguments for the operation started event handler.
     * Transitions from the working state to the operation state or from the loading
     * more state to the operation state.
     * @param operationRequest The operation request
     * @param progress The progress meter
     * @param arguments The operation started event handler arguments
     */
    protected final void beginOperation(OperationRequest operationRequest, float progress, TransientState arguments) {
        // Allowed from WORKING, LOADING_MORE_ERROR, LOADING_MORE and WAIT. From WAIT the new
        // request continues the open chain instead of starting one.
        switch (getState()) {
            case LOADING: // may not begin concurrently with loading
            case OPERATION:
            case OPERATION_ERROR:
            case LOADING_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
            default:
                throw new IllegalStateException();

            // Falls through on purpose. The page load is aborted, but items loaded so far stay in
            // the list.
            case LOADING_MORE: // aborts loading and begins a new operation instead!
                onAbortLoading();
            case WORKING:
            case LOADING_MORE_ERROR:
                performBeginOperation(operationRequest, progress, arguments, false);
                break;

            case WAIT:
                performBeginOperation(operationRequest, progress, arguments, true);
                break;
        }
    }

    /** Chain a new operation.  Transitions from the wait or operation error states to the operation state.
     * @param operationRequest The operation request
     */
    protected final void chainOperation(OperationRequest operationRequest) {
        chainOperation(operationRequest, Float.NaN);
    }

    /** Chain a new operation with a progress meter.  Transitions from the wait or operation error states
     * to the operation state.
     * @param operationRequest The operation request
     * @param progress The progress meter
     */
    protected final void chainOperation(OperationRequest operationRequest, float progress) {
        chainOperation(operationRequest, progress, null);
    }

    /** Chain a new operation with a progress meter and arguments for the operation started event handler.
     * Transitions from the wait or operation error states to the operation state.
     * @param operationRequest The operation request
     * @param progress The progress meter
     * @param arguments The operation started event handler arguments
     */
    protected final void chainOperation(OperationRequest operationRequest, float progress,
                                        TransientState arguments) {
        // From OPERATION the new request replaces _operationRequest directly. This method does not
        // call onAbortOperation().
        switch (getState()) {
            case LOADING:
            case LOADING_MORE:
            case LOADING_ERROR:
            case LOADING_MORE_ERROR:
            case WORKING:
            case OPERATION_SUCCESS:
            case DESTROYED:
            default:
                throw new IllegalStateException();

            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
                performBeginOperation(operationRequest, progress, arguments, true);
                break;
        }
    }

    /**
     * Error, request and progress are set before the callbacks and the state change, so all of
     * them see the new request. A non-chaining start opens a new chain with restore=false.
     */
    private void performBeginOperation(OperationRequest operationRequest, float progress,
                                          TransientState arguments, boolean chaining) {
        _error = null;
        _operationRequest = operationRequest;
        _progress = progress;

        if (!chaining) {
            onOperationChainStarted(false);
        }
        onBeginOperation(operationRequest);

        setState(State.OPERATION,
                new StatefulModelEvent.OperationStarted<TransientState>(arguments, operationRequest));
    }

    /** Cancels the currently pending operation, either by switching back to the working state or
     * to the loading state if the list is known to be stale.  Transitions from the wait, operation
     * or operation error states to the working or loading states.
     * @param canceledResult The result to apply when the operation is canceled
     */
    protected final void cancelOperation(OperationResult canceledResult) {
        cancelOperation(canceledResult, null);
    }

    /** Cancels the currently pending operation, either by switching back to the working state or
     * to the loading state if the list is known to be stale.  Transitions from the wait, operation
     * or operation error states to the working or loading states.
     *
     * @param canceledResult The result to apply when the operation is canceled
     * @param arguments The arguments for the state change event handler
     */
    protected final void cancelOperation(OperationResult canceledResult, TransientState arguments) {
        // Stale working data overrides a plain return to WORKING; the table reloads instead.
        if (canceledResult == OperationResult.SUCCESS_WORKING && _workingDataStale) {
            canceledResult = OperationResult.SUCCESS_RELOAD;
        }

        switch (getState()) {
            case LOADING:
            case LOADING_MORE:
            case LOADING_ERROR:
            case WORKING:
            case LOADING_MORE_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
            default:
                throw new IllegalStateException();

            // Only OPERATION has running work to abort. OPERATION_ERROR and WAIT have none.
            case OPERATION:
                onAbortOperation(_operationRequest);
                // fall-thru

            case OPERATION_ERROR:
            case WAIT:
                // Cancellation counts as failure: unless canceledResult is SUCCESS_WAIT, the chain
                // finishes with success=false.
                handleOperationResult(false, canceledResult,
                        new StatefulModelEvent.OperationCancelled<TransientState>(arguments,
                                _operationRequest));
                break;
        }
    }

    /** Handles operation progress updates.  If the operation supports progress updates and is in
     * progress, then updates the progress meter and notifies the progress observer.
     * @param progress The progress meter update
     */
    protected final void handleOperationProgress(float progress) {
        if (getState() != State.OPERATION) {
            throw new IllegalStateException();
        }

        // Updates are applied only if the operation was begun with a non-NaN progress. The
        // observer field is read once into a local so the null check and the call use the same
        // observer.
        if (!Float.isNaN(_progress)) {
            _progress = progress;
            ProgressObserver progressObserver = _progressObserver;
            if (progressObserver != null) {
                progressObserver.onProgressChanged(progress);
            }
        }
    }

    /** Handles an operation success result.
     *
     * @param result The result of the operation
     */
    protected final void handleOperationSuccess(OperationResult result) {
        handleOperationSuccess(result, null);
    }

    /** Handles an operation success result with an argument for the event handler.
     *
     * @param result The result of the operation
     * @param arguments The arguments for the state change event handler
     */
    protected final void handleOperationSuccess(OperationResult result, TransientState arguments) {
        switch (getState()) {
            case LOADING:
            case LOADING_MORE:
            case OPERATION_ERROR:
            case WAIT:
            case LOADING_ERROR:
            case WORKING:
            case LOADING_MORE_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();

            // Success is accepted only while an operation is running.
            case OPERATION:
                handleOperationResult(true, result,
                        new StatefulModelEvent.OperationSucceeded<TransientState>(arguments,
                                _operationRequest));
                break;
        }
    }

    /** Handles an operation error.  Transitions to the operation error or working states.
     * @param error The error that occurred
     */
    protected final void handleOperationError(Error error) {
        handleOperationError(error, null, null);
    }

    /** Handles an operation error.  Transitions to the operation error or working states.
     * @param error The error that occurred
     * @param result The resolution to apply according to whether the list has been updated
     *               while the operation was in progress
     */
    protected final void handleOperationError(Error error, OperationResult result) {
        handleOperationError(error, result, null);
    }

    /** Handles an operation error with an argument for the event handler.
     * Transitions to the operation error or working states.
     *
     * @param error The error that occurred
     * @param result The resolution to apply according to whether the list has been updated
     *               while the operation was in progress
     * @param arguments The arguments for the state change event handler
     */
    protected final void handleOperationError(Error error, OperationResult result, TransientState arguments) {
        switch (getState()) {
            case OPERATION:
                // With no resolution the model stays in OPERATION_ERROR and the request is kept,
                // so retry() can restart it.
                if (result != null) {
                    handleOperationResult(false, result,
                            new StatefulModelEvent.OperationFailed<TransientState>(arguments, _operationRequest, error));
                } else {
                    _error = error;
                    setState(State.OPERATION_ERROR,
                            new StatefulModelEvent.OperationFailed<TransientState>(arguments, _operationRequest, error));
                }
                break;

            case LOADING_MORE:
            case OPERATION_ERROR:
            case WAIT:
            case LOADING_ERROR:
            case WORKING:
            case LOADING_MORE_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * Every result except SUCCESS_WAIT closes the chain before the state changes. SUCCESS_WAIT
     * keeps the chain open and keeps the request for a later chainOperation() or
     * cancelOperation().
     */
    private void handleOperationResult(boolean success, OperationResult result, StatefulModelEvent<TransientState> event) {
        if (result != OperationResult.SUCCESS_WAIT) { // unlinks operation
            onOperationChainFinished(success);
        }

        switch (result) {
            case SUCCESS_WORKING:
                // Falls through on purpose. Stale data turns SUCCESS_WORKING into SUCCESS_RELOAD.
                if (_workingDataStale) {
                    // fall-thru into SUCCESS_RELOAD
                } else {
                    _operationRequest = null;
                    setState(State.WORKING, event);
                    break;
                }
            case SUCCESS_RELOAD:
                _operationRequest = null;
                // Reloading clears the stale flag, so one invalidation causes at most one reload.
                performBeginInitialLoading(event);
                break;

            case SUCCESS_WAIT:
                setState(State.WAIT, event);
                break;

            // _operationRequest stays set in OPERATION_SUCCESS.
            case SUCCESS_COMPLETED:
                setState(State.OPERATION_SUCCESS, event);
                break;
        }
    }

    /** Loads more items in the table.  Transitions from the working state to the loading
     * more state.
     */
    public void loadMore() {
        // Only WORKING may page. The next page starts at the current count, so after 20 items it
        // calls onBeginLoading(20).
        switch (getState()) {
            case LOADING:
            case LOADING_MORE:
            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
            case LOADING_ERROR:
            case LOADING_MORE_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
            default:
                throw new IllegalStateException();
            case WORKING:
                _error = null;
                onBeginLoading(getItemCount());
                setState(State.LOADING_MORE, null);
        }
    }

    /** Retries the pending operation if there is one and the model is in the operation
     * error state; otherwise retries the last load operation.
     */
    public void retry() {
        // Each error state restarts the work that failed. The operation chain is still open in
        // OPERATION_ERROR, so it is not restarted.
        switch (getState()) {
            case LOADING:
            case LOADING_MORE:
            case OPERATION:
            case WAIT:
            case WORKING:
            case OPERATION_SUCCESS:
            case DESTROYED:
            default:
                throw new IllegalStateException();

            case OPERATION_ERROR: {
                _error = null;
                onBeginOperation(_operationRequest);
                setState(State.OPERATION, null);
                break;
            }

            case LOADING_ERROR: {
                _error = null;
                // Restarts from index 0. The list was already cleared when the failed load began.
                onBeginLoading(0);
                setState(State.LOADING, null);
                break;
            }

            case LOADING_MORE_ERROR: {
                _error = null;
                onBeginLoading(getItemCount());
                setState(State.LOADING_MORE, null);
                break;
            }
        }
    }

    /** A brute force refresh operation that clears all error state and causes the table
     * to restart loading from scratch.  Not allowed while an initial load or an operation
     * is in progress.
     */
    public void refresh() {
        refresh(false);
    }

    /** A brute force refresh operation that clears all error state and causes the table
     * to restart loading from scratch.  An initial load in progress is only aborted and
     * restarted if abortLoading is true.
     *
     * @param abortLoading If true, aborts and restarts an initial load in progress
     */
    public void refresh(boolean abortLoading) {
        // An initial load in progress is aborted only when abortLoading is true. A LOADING_MORE
        // page is always aborted.
        switch (getState()) {
            case LOADING_ERROR:
            case WORKING:
            case LOADING_MORE_ERROR:
                _error = null;
                performBeginInitialLoading(null);
                break;

            case LOADING:
                if (abortLoading) {
                    onAbortLoading();
                    _error = null;
                    performBeginInitialLoading(null);
                    break;
                }
                throw new IllegalStateException();

            case LOADING_MORE: {
                onAbortLoading();
                _error = null;
                performBeginInitialLoading(null);
                break;
            }

            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
            case OPERATION_SUCCESS:
            case DESTROYED:
            default:
                throw new IllegalStateException();
        }
    }

    /** Schedules a refresh after the current (or next) operation concludes if this model is
     * in the operation, operation error, wait or operation success states.  Otherwise causes
     * the model to immediately rebuild the list from scratch.
     *
     * @param desperate Only matters in a couple states. If true, retry error states.
     *
     */
    protected void invalidateWorkingData(boolean desperate) {
        // While an operation state is active, only the stale flag is set. The reload happens when
        // the operation ends with SUCCESS_WORKING or SUCCESS_RELOAD.
        switch (getState()) {
            case LOADING:
            case LOADING_MORE:
                onAbortLoading();
                performBeginInitialLoading(null);
                break;

            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
            case OPERATION_SUCCESS:
                _workingDataStale = true;
                break;

            case LOADING_ERROR:
            case LOADING_MORE_ERROR:
                // Error states are left alone unless desperate is true; in that case the table
                // reloads from scratch.
                if (desperate) {
                    _error = null;
                    performBeginInitialLoading(null);
                    break;
                }
                break;

            case WORKING:
                performBeginInitialLoading(null);
                break;

            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    @Override
    public final void destroy() {
        // Running work is aborted first. An operation in progress also closes its chain with
        // success=false before onDestroy().
        switch (getState()) {
            case LOADING:
            case LOADING_MORE:
                onAbortLoading();
                break;

            case OPERATION:
                onAbortOperation(_operationRequest);
                onOperationChainFinished(false);
                break;

            // A second destroy() throws.
            case DESTROYED:
                throw new IllegalStateException();
        }

        // onDestroy() runs before the state changes to DESTROYED.
        onDestroy();
        setState(State.DESTROYED, null);
    }

    /** Abstract method called when beginning to load the data.  Subclasses should override this method
     * to start loading items from the given index.
     */
    protected abstract void onBeginLoading(int startIndex);

    /** Abstract method invoked to abort loading the data, e.g. when the list is refreshed,
     * an operation begins or the model is destroyed.
     */
    protected abstract void onAbortLoading();

    /** Abstract method invoked to start a new operation.  Subclasses should override this method
     * to start an asynchronous operation.
     *
     * @param operationRequest The requested operation
     */
    protected abstract void onBeginOperation(OperationRequest operationRequest);

    /** Abstract method invoked to abort an operation that is still in progress, when it is
     * canceled or the model is destroyed.  Subclasses should override this method to abort
     * the pending operation.
     *
     * @param operationRequest The previous operation request
     */
    protected abstract void onAbortOperation(OperationRequest operationRequest);

    /** Invoked when a new operation or series of operations has started or has restarted. */
    protected void onOperationChainStarted(boolean restore) { }

    /** Invoked when an operation or series of operations has finished, either because it
     * finished completely or because the last operation was aborted. */
    protected void onOperationChainFinished(boolean success) { }

    /** Invoked when destroying the model. */
    protected void onDestroy() { }

    /** Specifies persistent state details for this model. */
    public static class PersistentState<ListItem, OperationRequest, Error>
            extends StatefulModel.PersistentState<BaseLoadableTableUserActivityModel.State> {
        /**
         * Defaults to an empty list, but may be null after being read from a Parcel.
         */
        public List<ListItem> items = new ArrayList<ListItem>();
        public boolean hasMoreItems;
        public OperationRequest operationRequest;
        public Error error;
        public float progress;
    }
}
