/*
 * Drives a user activity through a state machine: an optional loading phase, then WORKING, from
 * which subclasses start operations that may chain, wait, fail, be retried or be cancelled.
 * Subclasses implement onBeginLoading, onBeginOperation and their abort counterparts. They report
 * back through handleLoadSuccess, handleLoadError, handleOperationSuccess, handleOperationError
 * and cancelOperation, and most entry points throw IllegalStateException when called in the wrong
 * state. A result may be reported synchronously from inside onBeginOperation; the private start
 * marker detects this so OPERATION is not set afterwards. The request, error and progress
 * round-trip through PersistentState, and onThaw restarts whatever was in progress.
 */
package llc.dalistudio.extensions.mvo.models;

/**
 * <p/>
 * A unit of user activity that may start with a loading phase and then runs operations.
 */
public abstract class BaseLoadableUserActivityModel<TTransientState, TOperationRequest,
        TError> extends DestroyableStatefulModel<BaseLoadableUserActivityModel.State,
        StatefulModelEvent<TTransientState>> {
    /**
     * Request of the current or last operation; nothing here clears it after an operation ends, so
     * retry and onThaw can reuse it.
     */
    private TOperationRequest _operationRequest;
    /**
     * Error of the last failed load or operation; cleared when loading is retried or an operation
     * starts or is retried.
     */
    private TError _error;
    /**
     * Optional listener for progress changes; when it is null, updates are only stored.
     */
    private ProgressObserver _progressObserver;
    /**
     * NaN means the current operation has no measurable progress, and handleOperationProgress then
     * ignores updates.
     */
    private float _progress = Float.NaN;

    /**
     * Set by invalidateWorkingData while an operation chain is open; a later SUCCESS_WORKING
     * result then reloads instead of returning to WORKING, and every load clears it again.
     */
    private boolean _workingDataStale = false;

    // Set while an operation is being started, so that results reported synchronously from
    // onBeginOperation can be recognized.
    private TransientState _transientState;

    /**
     * WAIT keeps an operation chain open between operations; OPERATION_SUCCESS is left only by
     * destroy, since every other entry point either throws there or only marks data stale.
     */
    public enum State {LOADING, LOADING_ERROR, WORKING, OPERATION, OPERATION_ERROR, OPERATION_SUCCESS,
        WAIT, DESTROYED};

    public interface NO_OPERATIONS {}

    private enum TransientState {STARTING_LOADING, STARTING_OPERATION}

    /**
     * Chooses where a finished chain leads: SUCCESS_RELOAD reloads, SUCCESS_WORKING returns to
     * WORKING, SUCCESS_WAIT parks in WAIT with the chain still open, and SUCCESS_COMPLETED ends in
     * OPERATION_SUCCESS; failures and cancels use the same values.
     */
    public enum OperationResult {
        SUCCESS_RELOAD,
        SUCCESS_WORKING,
        SUCCESS_WAIT,
        SUCCESS_COMPLETED
    }

    /**
     * Plain fields copied into and out of the model; the Parcelable subclass serializes them.
     */
    public static class PersistentState<OperationRequest, Error>
            extends StatefulModel.PersistentState<State> {
        public OperationRequest operationRequest;
        public Error error;
        // Only meaningful while an operation is being processed (indicated by the state variable.)
        public float progress;
    }

    /**
     * The request, error and progress are copied from the saved state so they are already in place
     * when thaw(state) runs.
     */
    protected BaseLoadableUserActivityModel(PersistentState<TOperationRequest, TError> state) {
        super(freeze(state));
        _operationRequest = state.operationRequest;
        _error = state.error;
        _progress = state.progress;
        thaw(state);
    }

    // Constructor for a new, fresh model.
    protected BaseLoadableUserActivityModel(boolean working) {
        // A fresh model either skips loading and starts in WORKING, or starts in LOADING.
        super(working ? State.WORKING : State.LOADING);
    }

    /**
     * Restarts work that was in progress when the state was saved: a load begins again, an open
     * chain is re-announced with havePreviousState true, and an interrupted operation is re-run
     * with the saved request; WORKING, LOADING_ERROR, OPERATION_SUCCESS and DESTROYED need no
     * action.
     */
    @Override
    protected void onThaw(State state) {
        switch (state) {
            case LOADING: {
                onBeginLoading();
                break;
            }

            case OPERATION_ERROR:
            case WAIT: {
                // The restored model is still inside an operation chain.
                onOperationChainStarted(true);
                break;
            }

            // Uses the same synchronous-result guard as performBeginOperation, but the state is
            // already OPERATION, so no setState follows.
            case OPERATION: {
                _transientState = TransientState.STARTING_OPERATION;
                onOperationChainStarted(true);
                onBeginOperation(_operationRequest);
                if (_transientState == TransientState.STARTING_OPERATION)
                    _transientState = null;
                break;
            }
        }
    }

    public final TOperationRequest getOperationRequest() {
        return _operationRequest;
    }

    public final TError getError() {
        return _error;
    }

    public void setProgressObserver(ProgressObserver o) {
        _progressObserver = o;
    }

    public float getProgress() {
        return _progress;
    }

    /**
     * LOADING is set before onBeginLoading so that a synchronous handleLoadSuccess or
     * handleLoadError from inside it passes their LOADING check; the event lets an operation
     * result that caused the reload travel with this transition.
     */
    private void performBeginLoading(StatefulModelEvent<TTransientState> event) {
        _workingDataStale = false;
        _progress = Float.NaN;
        setState(State.LOADING, event);
        onBeginLoading();
    }

    protected final void handleLoadSuccess() {
        switch (getState()) {
            case LOADING:
                setState(State.WORKING, new StatefulModelEvent.LoadingSucceeded<TTransientState>(null));
                break;

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The error is stored before the state change, so getError already returns it when
     * LOADING_ERROR is set.
     */
    protected final void handleLoadError(TError error) {
        switch (getState()) {
            case LOADING:
                _error = error;
                setState(State.LOADING_ERROR, null);
                break;

            default:
                throw new IllegalStateException();
        }
    }

    protected final void beginOperation(TOperationRequest request) {
        beginOperation(request, Float.NaN);
    }

    protected final void beginOperation(TOperationRequest request, float initialProgress) {
        beginOperation(request, initialProgress, null);
    }

    /**
     * From WORKING a new chain starts and onOperationChainStarted(false) is called; from WAIT the
     * open chain continues and no start notification is sent.
     */
    protected final void beginOperation(TOperationRequest request, float initialProgress,
                                        TTransientState transientState) {
        switch (getState()) {
            case WORKING:
                performBeginOperation(request, initialProgress, transientState, false);
                break;

            case WAIT:
                performBeginOperation(request, initialProgress, transientState, true);
                break;

            default:
                throw new IllegalStateException();
        }
    }

    protected final void chainOperation(TOperationRequest request) {
        chainOperation(request, Float.NaN);
    }

    protected final void chainOperation(TOperationRequest request, float initialProgress) {
        chainOperation(request, initialProgress, null);
    }

    /**
     * Allowed only while a chain is open: during an operation, after a failure, or while waiting.
     */
    protected final void chainOperation(TOperationRequest request, float initialProgress,
                                        TTransientState transientState) {
        switch (getState()) {
            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
                performBeginOperation(request, initialProgress, transientState, true);
                break;

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The marker is set before onBeginOperation, so a result reported synchronously inside it is
     * accepted by handleOperationSuccess or handleOperationError, which clear the marker. If it is
     * still set afterwards, the operation is running asynchronously and the state becomes
     * OPERATION; without this check, OPERATION would overwrite the synchronous result.
     */
    private void performBeginOperation(TOperationRequest request, float initialProgress,
                                       TTransientState transientState,
                                       boolean chained) {
        _transientState = TransientState.STARTING_OPERATION;
        _error = null;
        _operationRequest = request;
        _progress = initialProgress;
        if (!chained) {
            onOperationChainStarted(false);
        }
        onBeginOperation(request);
        if (_transientState == TransientState.STARTING_OPERATION) {
            _transientState = null;
            setState(State.OPERATION, new StatefulModelEvent.OperationStarted<TTransientState>(
                    transientState, request));
        }
    }

    protected final void cancelOperation(OperationResult result) {
        cancelOperation(result, null);
    }

    /**
     * A running operation is aborted first, while a failed or waiting chain has nothing to abort;
     * the chain is then closed as not succeeded, and stale working data turns SUCCESS_WORKING into
     * SUCCESS_RELOAD.
     */
    protected final void cancelOperation(OperationResult result,
                                         TTransientState transientState) {
        if (result == OperationResult.SUCCESS_WORKING && _workingDataStale) {
            result = OperationResult.SUCCESS_RELOAD;
        }

        boolean chainFinished = false;
        switch (getState()) {
            case OPERATION:
                onAbortOperation(_operationRequest);
                // Falls through.
            case OPERATION_ERROR:
            case WAIT:
                handleOperationResult(chainFinished, result,
                        new StatefulModelEvent.OperationCancelled<TTransientState>(
                                transientState, _operationRequest));
                break;

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Updates apply only in OPERATION when progress started as a number; during a synchronous
     * start, before OPERATION is set, the call is dropped, and in any other state it throws.
     */
    protected final void handleOperationProgress(float newProgress) {
        State state = getState();
        if (state == State.OPERATION) {
            if (!Float.isNaN(_progress)) {
                _progress = newProgress;
                ProgressObserver o = _progressObserver;
                if(o != null)
                    o.onProgressChanged(newProgress);
            }
        } else {
            if (_transientState != TransientState.STARTING_OPERATION)
                throw new IllegalStateException();
        }
    }

    protected final void handleOperationSuccess(OperationResult result) {
        handleOperationSuccess(result, null);
    }

    /**
     * Accepted in OPERATION, or synchronously from onBeginOperation while the start marker is set;
     * clearing the marker tells the starter not to set OPERATION afterwards.
     */
    protected final void handleOperationSuccess(OperationResult result, TTransientState transientState) {
        boolean inOperation = getState() == State.OPERATION;
        if (_transientState == TransientState.STARTING_OPERATION) {
            _transientState = null;
            inOperation = true;
        }

        if (!inOperation)
            throw new IllegalStateException();

        handleOperationResult(true, result, new StatefulModelEvent.OperationSucceeded<TTransientState>(
                transientState, _operationRequest));
    }

    public void handleOperationError(TError error) {
        handleOperationError(error, null, null);
    }

    public void handleOperationError(TError error, OperationResult result) {
        handleOperationError(error, result, null);
    }

    /**
     * With a result, the failure closes the chain through the same path as a success but reports
     * it as not succeeded; with a null result, the chain stays open in OPERATION_ERROR, where
     * retry, chainOperation or cancelOperation can continue it.
     */
    public void handleOperationError(TError error, OperationResult result,
                                     TTransientState transientState) {
        boolean inOperation = getState() == State.OPERATION;
        if (_transientState == TransientState.STARTING_OPERATION) {
            _transientState = null;
            inOperation = true;
        }

        if (!inOperation)
            throw new IllegalStateException();

        if (result != null) {
            handleOperationResult(false, result, new StatefulModelEvent.OperationFailed<TTransientState>(
                    transientState, _operationRequest, error));
        } else {
            _error = error;
            setState(State.OPERATION_ERROR,
                    new StatefulModelEvent.OperationFailed<TTransientState>(transientState,
                            _operationRequest, error));
        }
    }

    /**
     * Every result except SUCCESS_WAIT closes the chain before the state changes. Example:
     * invalidateWorkingData during an operation sets the stale flag, then SUCCESS_WORKING calls
     * onOperationChainFinished(true) and falls through to performBeginLoading, so the model goes
     * to LOADING instead of WORKING.
     */
    private void handleOperationResult(boolean succeeded, OperationResult result,
                                       StatefulModelEvent<TTransientState> event) {
        State newState;

        if (result != OperationResult.SUCCESS_WAIT)
            onOperationChainFinished(succeeded);

        switch (result) {
            case SUCCESS_WORKING:
                if (!_workingDataStale) {
                    newState = State.WORKING;
                    break;
                }
                // Stale working data falls through to a reload.

            case SUCCESS_RELOAD:
                // Returns early because performBeginLoading sets LOADING itself.
                performBeginLoading(event);
                return;

            case SUCCESS_WAIT:
                newState = State.WAIT;
                break;

            case SUCCESS_COMPLETED:
                newState = State.OPERATION_SUCCESS;
                break;

            default:
                throw new IllegalStateException("Unexpected result.");
        }

        setState(newState, event);
    }

    /**
     * OPERATION_ERROR re-runs the saved request inside the still open chain, so
     * onOperationChainStarted is not called again.
     */
    public void retry() {
        switch (getState()) {
            case OPERATION_ERROR:
                _transientState = TransientState.STARTING_OPERATION;
                _error = null;
                onBeginOperation(_operationRequest);
                if (_transientState == TransientState.STARTING_OPERATION) {
                    _transientState = null;
                    setState(State.OPERATION, null);
                }
                break;

            case LOADING_ERROR:
                _error = null;
                performBeginLoading(null);
                break;

            default:
                throw new IllegalStateException();
        }
    }

    public final void refresh() {
        switch (getState()) {
            case WORKING:
            case WAIT:
                performBeginLoading(null);
                break;

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Idle or loading models reload at once, aborting any load in progress; a failed load reloads
     * only when retry is true; during a chain the data is only marked stale, and reloading waits
     * for the chain's result.
     */
    protected final void invalidateWorkingData(boolean retry) {
        switch (getState()) {
            case WORKING:
                performBeginLoading(null);
                break;

            case LOADING:
                onAbortLoading();
                performBeginLoading(null);
                break;

            case LOADING_ERROR:
                if (retry) {
                    _error = null;
                    performBeginLoading(null);
                }
                break;

            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
            case OPERATION_SUCCESS:
                _workingDataStale = true;
                break;

            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * Aborts a running load or operation, reporting an interrupted chain as failed, then calls
     * onDestroy before entering DESTROYED; a second destroy throws.
     */
    @Override
    public final void destroy() {
        switch (getState()) {
            case LOADING:
                onAbortLoading();
                break;

            case OPERATION:
                onAbortOperation(_operationRequest);
                onOperationChainFinished(false);
                break;

            case DESTROYED:
                throw new IllegalStateException();
        }

        onDestroy();

        setState(State.DESTROYED, null);
    }

    protected void onDestroy() {
    }

    /**
     * havePreviousState is true when the chain resumes from restored state, and false when
     * beginOperation starts it from WORKING.
     */
    protected void onOperationChainStarted(boolean havePreviousState) {
    }

    /**
     * succeeded is true only through handleOperationSuccess; errors with a result, cancels and
     * destroy pass false.
     */
    protected void onOperationChainFinished(boolean succeeded) {
    }

    /**
     * May report completion synchronously through handleLoadSuccess or handleLoadError.
     */
    protected abstract void onBeginLoading();

    protected abstract void onAbortLoading();

    /**
     * May call handleOperationSuccess, handleOperationError or handleOperationProgress before
     * returning; the start marker makes that legal.
     */
    protected abstract void onBeginOperation(TOperationRequest request);

    protected abstract void onAbortOperation(TOperationRequest request);
}
