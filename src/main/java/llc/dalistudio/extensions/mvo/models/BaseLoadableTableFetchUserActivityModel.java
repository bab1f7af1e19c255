/*
 * Keeps a paged, incrementally fetched list together with a chain of user operations, driven by
 * one state machine in the State enum. An inner Fetcher subclass of ListDataFetcher links the two
 * sides: subclasses start and abort page loads in onBeginFetch and onAbortFetch, report results
 * through handleFetchSuccess and handleFetchError, and the Fetcher turns them into state
 * transitions and DatasetObserver notifications. Operations start with beginOperation or
 * chainOperation, end with handleOperationSuccess or handleOperationError, and pause fetching
 * while they run. populatePersistentState fills a PersistentState that writes itself to a Parcel,
 * and the restoring constructor rebuilds the model from it.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Parcel;
import android.util.SparseArray;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.fetch.DataFetcher;
import llc.dalistudio.extensions.fetch.DataLock;
import llc.dalistudio.extensions.fetch.ListDataFetcher;
import llc.dalistudio.extensions.fetch.ListDatasetInfo;

/**
 * Every public transition checks getState() first and throws IllegalStateException from states it
 * does not accept, so callers must follow the state machine; for example retry() is only valid in
 * the three error states.
 */
public abstract class BaseLoadableTableFetchUserActivityModel<TDatasetInfo extends ListDatasetInfo, TListItem, TTransientState, TOperationRequest, TError>
        extends
        DestroyableStatefulModel<BaseLoadableTableFetchUserActivityModel.State, StatefulModelEvent<TTransientState>> {

    public interface NO_OPERATIONS {
    }

    /**
     * Constructor arguments come in the order shouldResumeFetch, hasWorkingData, hasError,
     * hasOperationRequest, which differs from the field order. toggleFetch reads
     * shouldResumeFetch, so fetching runs only in INITIAL_FETCH, INITIAL_FETCH_ERROR, WORKING and
     * FETCH_ERROR; hasError and hasOperationRequest decide whether the error and request are
     * saved.
     */
    public enum State {
        INITIAL_FETCH(true, false, false, false),
        INITIAL_FETCH_ERROR(true, false, true, false),
        WORKING(true, true, false, false),
        FETCH_ERROR(true, true, true, false),
        OPERATION(false, true, false, true),
        OPERATION_ERROR(false, true, true, true),
        OPERATION_SUCCESS(false, true, false, true),
        WAIT(false, true, false, true),
        /**
         * All flags are false, so nothing is fetched or saved, and most transition methods throw
         * once the model is here.
         */
        DESTROYED(false, false, false, false);

        public final boolean hasWorkingData;

        final boolean shouldResumeFetch;
        public final boolean hasError;
        public final boolean hasOperationRequest;

        State(boolean shouldResumeFetch, boolean hasWorkingData, boolean hasError, boolean hasOperationRequest) {
            this.shouldResumeFetch = shouldResumeFetch;
            this.hasWorkingData = hasWorkingData;
            this.hasError = hasError;
            this.hasOperationRequest = hasOperationRequest;
        }
    }

    /**
     * Chosen by the subclass when an operation ends, as traced in handleOperationResult:
     * SUCCESS_RELOAD drops data and refetches from scratch, SUCCESS_WORKING returns to WORKING,
     * SUCCESS_WAIT keeps the request and the chain open in WAIT, and SUCCESS_COMPLETED finishes
     * the chain but keeps the request in OPERATION_SUCCESS.
     */
    public enum OperationResult {
        SUCCESS_RELOAD,
        SUCCESS_WORKING,
        SUCCESS_WAIT,
        SUCCESS_COMPLETED
    }

    /**
     * Used by invalidateWorkingData: DROP_DATA drops loaded items without changing the model
     * state, while DROP_ALL forces a full reload through INITIAL_FETCH, deferred when an operation
     * or a fetch error is pending.
     */
    public enum InvalidationDepth {
        CHECK_DATASET_ID,
        DROP_DATA,
        DROP_ALL
    }

    /**
     * Snapshot filled by populatePersistentState and consumed by the restoring constructor;
     * subclasses supply the Parcel codecs for list items, requests and errors.
     */
    public static abstract class PersistentState<TDatasetInfo extends ListDatasetInfo, TListItem, TOperationRequest, TError>
            extends StatefulModel.PersistentState<State> {

        public TDatasetInfo datasetInfo;
        public boolean datasetInvalid;
        /**
         * Maps a page index to the items of that page as captured from the fetcher; stays empty
         * when no dataset info is known.
         */
        public SparseArray<TListItem[]> pages;
        public int pageSize;
        public TOperationRequest operationRequest;
        public TError error;
        /**
         * May be NaN, the value stored when an operation is started without a progress.
         */
        public float progress;

        public PersistentState() {
        }

        public PersistentState(Parcel source, ClassLoader classLoader) {
            readFromParcel(source, classLoader);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: page size, dataset info,
         * invalid flag, pages, optional request, optional error, progress, state; a change on one
         * side must be mirrored on the other.
         */
        public void readFromParcel(Parcel source, ClassLoader classLoader) {
            pageSize = ParcelUtils.readInt(source);
            datasetInfo = (TDatasetInfo) ParcelUtils.readParcelableObject(source, classLoader);
            datasetInvalid = ParcelUtils.readBoolean(source);

            SparseArray<TListItem[]> pages = new SparseArray<>();
            int pageCount = ParcelUtils.readInt(source);
            for (int i = 0; i < pageCount; ++i) {
                int key = ParcelUtils.readInt(source);
                int listSize = ParcelUtils.readArrayHeader(source);
                // Item arrays are built as Object arrays, so their runtime type is Object[]
                // whatever TListItem is.
                TListItem[] array = (TListItem[]) new Object[listSize];
                for (int j = 0; j < listSize; ++j) {
                    array[j] = onReadListItem(source, classLoader);
                }
                pages.put(key, array);
            }
            this.pages = pages;

            // The header tells whether a request follows; when it does not, the field keeps its
            // current value, null for a freshly constructed state.
            if (ParcelUtils.readObjectHeader(source)) {
                operationRequest = onReadOperationRequest(source, classLoader);
            }

            if (ParcelUtils.readObjectHeader(source)) {
                error = onReadError(source, classLoader);
            }

            progress = ParcelUtils.readFloat(source);
            // The state comes last and is decoded against the cached STATES array.
            state = ParcelUtils.readEnumInt(source, STATES);
        }

        protected abstract TListItem onReadListItem(Parcel source, ClassLoader classLoader);

        protected abstract TOperationRequest onReadOperationRequest(Parcel source, ClassLoader classLoader);

        protected abstract TError onReadError(Parcel source, ClassLoader classLoader);

        public void writeToParcel(Parcel dest, int flags) {
            // Copied into a local so it can be downgraded below without touching the field.
            State value = state;

            ParcelUtils.writeInt(pageSize, dest);
            ParcelUtils.writeParcelableObject(datasetInfo, dest, flags);
            ParcelUtils.writeBoolean(datasetInvalid, dest);

            // No pages are written without dataset info, matching populatePersistentState, which
            // captures pages only when dataset info exists.
            int numPages = datasetInfo != null ? pages.size() : 0;
            ParcelUtils.writeInt(numPages, dest);
            for (int i = 0; i < numPages; ++i) {
                ParcelUtils.writeInt(pages.keyAt(i), dest);
                TListItem[] data = pages.valueAt(i);
                int length = data.length;
                ParcelUtils.writeArrayHeader(length, dest, flags);
                for (int j = 0; j < length; ++j) {
                    onWriteListItem(data[j], dest, flags);
                }
            }

            boolean operationRequestWritten = false;
            TOperationRequest operationRequest = this.operationRequest;
            // The request is offered only when the state carries one, so a leftover request from
            // another state is not saved; onWriteOperationRequest returns whether it actually
            // wrote the value.
            if (ParcelUtils.writeObjectHeader(value.hasOperationRequest ? operationRequest : null, dest)) {
                operationRequestWritten = onWriteOperationRequest(operationRequest, dest, flags);
            }

            boolean errorWritten = false;
            TError error = this.error;
            // Same scheme for the error, gated by the state's hasError flag.
            if (ParcelUtils.writeObjectHeader(value.hasError ? error : null, dest)) {
                errorWritten = onWriteError(error, dest, flags);
            }

            ParcelUtils.writeFloat(progress, dest);
            // Downgrade the saved state when its request or error could not be written
            switch (value) {
                case INITIAL_FETCH_ERROR:
                    if (!errorWritten) {
                        value = State.INITIAL_FETCH;
                    }
                    break;
                case FETCH_ERROR:
                    if (!errorWritten) {
                        value = State.WORKING;
                    }
                    break;
                case OPERATION:
                    if (!operationRequestWritten) {
                        value = State.WORKING;
                    }
                    break;
                // For example, OPERATION_ERROR whose request was written but whose error was not
                // is saved as OPERATION, so onThaw reruns the request; if the request itself was
                // not written, any of these three states falls back to WORKING.
                case OPERATION_ERROR:
                case OPERATION_SUCCESS:
                case WAIT:
                    if (!operationRequestWritten) {
                        value = State.WORKING;
                    } else if (value == State.OPERATION_ERROR &&
                            !errorWritten) {
                        value = State.OPERATION;
                    }
                    break;
            }
            ParcelUtils.writeEnumInt(value, dest);
        }

        protected abstract void onWriteListItem(TListItem item, Parcel dest, int flags);

        protected abstract boolean onWriteOperationRequest(TOperationRequest operationRequest, Parcel dest, int flags);

        protected abstract boolean onWriteError(TError error, Parcel dest, int flags);
    }

    /**
     * Cached once because values() builds a new array on each call; used to decode the saved
     * state.
     */
    private static final State[] STATES = State.values();

    public interface DatasetObserver {
        void onDatasetChanged();

        void onDatasetUpdated(int index, int count);
    }

    /**
     * May be null; each notification site checks before calling it.
     */
    private DatasetObserver _datasetObserver;

    /**
     * Holds the paged data; item access and fetch control all go through it.
     */
    private final Fetcher _fetcher;
    private TOperationRequest _operationRequest;
    /**
     * Set when a full invalidation arrives while it cannot be applied; a retry from FETCH_ERROR or
     * a SUCCESS_WORKING result then reloads from scratch instead of resuming.
     */
    private boolean _datasetInvalid;
    private TError _error;
    private ProgressObserver _progressObserver;
    /**
     * NaN means no progress is known; the beginOperation and chainOperation overloads without a
     * progress pass NaN.
     */
    private float _progress = Float.NaN;


    protected BaseLoadableTableFetchUserActivityModel(int pageSize) {
        this(pageSize, null, null);
    }

    /**
     * Starts in WORKING when dataset info is already known, otherwise in INITIAL_FETCH.
     */
    protected BaseLoadableTableFetchUserActivityModel(int pageSize, TDatasetInfo datasetInfo, SparseArray<List<TListItem>> pages) {
        super(datasetInfo != null ? State.WORKING : State.INITIAL_FETCH);
        _fetcher = new Fetcher(pageSize, datasetInfo);
    }

    /**
     * The fields are copied back from the snapshot before thaw(state) runs, so work triggered
     * while thawing sees the restored request, error, progress and invalid flag.
     */
    protected BaseLoadableTableFetchUserActivityModel(PersistentState<TDatasetInfo, TListItem, TOperationRequest, TError> state) {
        super(freeze(state));
        _fetcher = new Fetcher(state.pageSize, state.datasetInfo);
        _datasetInvalid = state.datasetInvalid;
        _operationRequest = state.operationRequest;
        _error = state.error;
        _progress = state.progress;
        thaw(state);
    }


    @Override
    protected final void onThaw(State state) {
        switch (state) {
            case INITIAL_FETCH:
            case WORKING:
            case INITIAL_FETCH_ERROR:
                _datasetInvalid = false;
                break;
            case FETCH_ERROR:
                break;
            case OPERATION:
                onOperationChainStarted(true);
                TOperationRequest operationRequest = _operationRequest;
                onBeginOperation(operationRequest);
                break;
            case OPERATION_ERROR:
            case WAIT:
                onOperationChainStarted(true);
                break;
            default:
                break;
        }

        toggleFetch(state);
    }

    @Override
    protected void onObserverChanged(IObservableStatefulModel.Observer<State, StatefulModelEvent<TTransientState>> observer, StatefulModelEvent<TTransientState> transientState) {
        super.onObserverChanged(observer, transientState);

        if (getState() == State.DESTROYED) {
            throw new IllegalStateException();
        }

        if (observer != null) {
            toggleFetch(getState());
        } else {
            _fetcher.pause(false);
        }
    }


    public void setDatasetObserver(DatasetObserver observer) {
        _datasetObserver = observer;
    }

    public void lockItemAt(int index, DataLock lock) {
        _fetcher.lock(index, lock);
    }

    public final int getItemCount() {
        return _fetcher.getItemCount();
    }

    public final TListItem getItemAt(int index) {
        return _fetcher.getItemAt(index);
    }

    public final TOperationRequest getOperationRequest() {
        return _operationRequest;
    }

    public final TError getError() {
        return _error;
    }

    public void setProgressObserver(ProgressObserver observer) {
        _progressObserver = observer;
    }

    /**
     * Returns current progress
     */
    public float getProgress() {
        return _progress;
    }


    /**
     * Subclasses call this when a fetch begun in onBeginFetch completes; it is forwarded to
     * ListDataFetcher.handleFetchSuccess through the Fetcher proxy.
     */
    protected void handleFetchSuccess(TDatasetInfo datasetInfo, List<TListItem> page) {
        _fetcher.proxyFetchSuccess(datasetInfo, page);
    }

    protected final void handleFetchError(TError error) {
        _fetcher.proxyFetchFailure(error);
    }

    /**
     * INITIAL_FETCH becomes INITIAL_FETCH_ERROR and WORKING becomes FETCH_ERROR, and a second
     * failure in an error state or after destroy throws. In the operation states the model state
     * is left alone; handleOperationResult clears the fetcher's error when the operation ends.
     */
    private void onFetchFailure(TError error) {
        switch (getState()) {
            case INITIAL_FETCH:
                _error = error;
                setStateAndToggleFetch(State.INITIAL_FETCH_ERROR, new StatefulModelEvent.InitialFetchFailed<>(null));
                break;
            case WORKING:
                _error = error;
                setStateAndToggleFetch(State.FETCH_ERROR, new StatefulModelEvent.IncrementalFetchFailed<>(null));
                break;
            case INITIAL_FETCH_ERROR:
            case FETCH_ERROR:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }


    protected final void beginOperation(TOperationRequest request) {
        beginOperation(request, Float.NaN);
    }

    protected final void beginOperation(TOperationRequest request, float progress) {
        beginOperation(request, progress, null);
    }

    /**
     * From the fetch states this starts a new chain and reports onOperationChainStarted(false);
     * from WAIT it continues the chain left open by SUCCESS_WAIT without reporting a new start.
     * States with a request in flight, an unresolved initial error or a completed chain throw.
     */
    protected final void beginOperation(TOperationRequest request, float progress, TTransientState transientState) {
        State state = getState();
        switch (state) {
            case INITIAL_FETCH:
            case WORKING:
            case FETCH_ERROR:
                performBeginOperation(request, progress, transientState, false);
                break;
            case WAIT:
                performBeginOperation(request, progress, transientState, true);
                break;
            case INITIAL_FETCH_ERROR:
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    protected final void chainOperation(TOperationRequest request) {
        chainOperation(request, Float.NaN);
    }

    protected final void chainOperation(TOperationRequest request, float progress) {
        chainOperation(request, progress, null);
    }

    /**
     * Valid only while a chain is open in OPERATION, OPERATION_ERROR or WAIT, and never reports a
     * new chain start.
     */
    protected final void chainOperation(TOperationRequest request, float progress, TTransientState transientState) {
        switch (getState()) {
            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
                performBeginOperation(request, progress, transientState, true);
                break;
            case INITIAL_FETCH:
            case WORKING:
            case INITIAL_FETCH_ERROR:
            case FETCH_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * Error, request and progress are updated before onBeginOperation, so the getters already
     * return the new values; the move to OPERATION then pauses fetching, since that state has
     * shouldResumeFetch false.
     */
    private void performBeginOperation(TOperationRequest request, float progress, TTransientState transientState, boolean chain) {
        _error = null;
        _operationRequest = request;
        _progress = progress;
        if (!chain) {
            onOperationChainStarted(false);
        }
        onBeginOperation(request);
        setStateAndToggleFetch(State.OPERATION, new StatefulModelEvent.OperationStarted<>(transientState, request));
    }

    protected final void handleOperationSuccess(OperationResult result) {
        handleOperationSuccess(result, null);
    }

    /**
     * Only legal while an operation runs; the event carries the request that was running.
     */
    protected final void handleOperationSuccess(OperationResult result, TTransientState transientState) {
        State state = getState();
        switch (state) {
            case OPERATION:
                handleOperationResult(true, result, new StatefulModelEvent.OperationSucceeded<>(transientState, _operationRequest));
                break;
            case INITIAL_FETCH:
            case WORKING:
            case INITIAL_FETCH_ERROR:
            case FETCH_ERROR:
            case OPERATION_ERROR:
            case WAIT:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }


    protected final void handleOperationError(TError error) {
        handleOperationError(error, null, null);
    }

    protected final void handleOperationError(TError error, OperationResult result) {
        handleOperationError(error, result, null);
    }

    /**
     * With a result the failure follows the result path, ending the chain with success false
     * unless the result is SUCCESS_WAIT; without one the model stays on the request in
     * OPERATION_ERROR, where retry can rerun it. Plain setState suffices there because OPERATION
     * and OPERATION_ERROR both keep fetching paused.
     */
    protected final void handleOperationError(TError error, OperationResult result, TTransientState transientState) {
        switch (getState()) {
            case OPERATION:
                if (result != null) {
                    handleOperationResult(false, result, new StatefulModelEvent.OperationFailed<>(transientState, _operationRequest, error));
                } else {
                    _error = error;
                    setState(State.OPERATION_ERROR, new StatefulModelEvent.OperationFailed<>(transientState, _operationRequest, error));
                }
                break;
            case INITIAL_FETCH:
            case WORKING:
            case INITIAL_FETCH_ERROR:
            case FETCH_ERROR:
            case OPERATION_ERROR:
            case WAIT:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * The chain is finished first, except for SUCCESS_WAIT, which keeps it open; then any fetch
     * error left in the fetcher is cleared so the following state can fetch again.
     */
    private void handleOperationResult(boolean success, OperationResult result, StatefulModelEvent<TTransientState> transientState) {
        if (result != OperationResult.SUCCESS_WAIT) {
            onOperationChainFinished(success);
        }

        if (_fetcher.hasError()) {
            _fetcher.resumeFromError();
        }

        switch (result) {
            case SUCCESS_RELOAD:
                _operationRequest = null;
                _datasetInvalid = false;
                _fetcher.dropData(true);
                setStateAndToggleFetch(State.INITIAL_FETCH, transientState);
                break;
            case SUCCESS_WORKING:
                _operationRequest = null;
                // A DROP_ALL invalidation received during the operation was deferred through
                // _datasetInvalid and is applied now by reloading from INITIAL_FETCH.
                if (_datasetInvalid) {
                    _datasetInvalid = false;
                    _fetcher.dropData(true);
                    setStateAndToggleFetch(State.INITIAL_FETCH, transientState);
                } else {
                    setStateAndToggleFetch(State.WORKING, transientState);
                }
                break;
            // SUCCESS_WAIT and SUCCESS_COMPLETED keep _operationRequest, as their states'
            // hasOperationRequest flag requires.
            case SUCCESS_WAIT:
                setStateAndToggleFetch(State.WAIT, transientState);
                break;
            case SUCCESS_COMPLETED:
                setStateAndToggleFetch(State.OPERATION_SUCCESS, transientState);
                break;
        }
    }


    /**
     * A fetch error retries the fetch, reloading from scratch if a full invalidation was deferred;
     * an operation error reruns the same request through onBeginOperation without reporting a new
     * chain start.
     */
    public void retry() {
        switch (getState()) {
            case INITIAL_FETCH_ERROR:
                _error = null;
                _fetcher.resumeFromError();
                setStateAndToggleFetch(State.INITIAL_FETCH, null);
                break;
            case FETCH_ERROR:
                _error = null;
                if (_datasetInvalid) {
                    _datasetInvalid = false;
                    _fetcher.dropData(true);
                    _fetcher.resumeFromError();
                    setStateAndToggleFetch(State.INITIAL_FETCH, null);
                } else {
                    _fetcher.resumeFromError();
                    setStateAndToggleFetch(State.WORKING, null);
                }
                break;
            case OPERATION_ERROR:
                _error = null;
                onBeginOperation(_operationRequest);
                setStateAndToggleFetch(State.OPERATION, null);
                break;
            case INITIAL_FETCH:
            case WORKING:
            case OPERATION:
            case OPERATION_SUCCESS:
            case WAIT:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }


    /**
     * Applies the invalidation at once where fetching is the current activity and defers it
     * otherwise. For example, DROP_ALL in WORKING drops everything and refetches via
     * INITIAL_FETCH, while DROP_ALL during OPERATION only marks the dataset invalid and drops
     * items, leaving the reload to the end of the operation. INITIAL_FETCH_ERROR ignores the depth
     * and acts only when wantRetry is set.
     */
    protected void invalidateWorkingData(InvalidationDepth depth, boolean wantRetry) {
        State state = getState();
        switch (state) {
            case INITIAL_FETCH:
                _fetcher.dropData(true);
                break;
            case WORKING:
                if (invalidateWorkingData(depth)) {
                    _fetcher.dropData(true);
                    setStateAndToggleFetch(State.INITIAL_FETCH, null);
                }
                break;
            case INITIAL_FETCH_ERROR:
                if (wantRetry) {
                    _error = null;
                    _fetcher.resumeFromError();
                    setStateAndToggleFetch(State.INITIAL_FETCH, null);
                }
                break;
            case FETCH_ERROR:
                if (wantRetry) {
                    _error = null;
                    if (invalidateWorkingData(depth)) {
                        _fetcher.dropData(true);
                    }
                    _fetcher.resumeFromError();
                    // The next state depends on whether dataset info is still known after the
                    // drop; without it the list starts over in INITIAL_FETCH.
                    setStateAndToggleFetch(_fetcher.getDatasetInfo() == null ? State.INITIAL_FETCH : State.WORKING, null);
                } else {
                    invalidateWorkingDataInBackground(depth);
                }
                break;
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
                invalidateWorkingDataInBackground(depth);
                break;
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * Returns true for DROP_ALL, leaving the full drop and state change to the caller; DROP_DATA
     * drops items in place and reports the whole range to the observer.
     */
    private boolean invalidateWorkingData(final InvalidationDepth depth) {
        switch (depth) {
            case CHECK_DATASET_ID:
                throw new UnsupportedOperationException();
            case DROP_DATA:
                _fetcher.dropData(false);
                DatasetObserver observer = _datasetObserver;
                if (observer != null) {
                    observer.onDatasetUpdated(0, _fetcher.getItemCount());
                }
                break;
            case DROP_ALL:
                return true;
        }
        return false;
    }

    /**
     * DROP_DATA is applied at once by the inner call; DROP_ALL marks the dataset invalid and drops
     * items only once, ignoring repeats until a reload clears the flag.
     */
    private boolean invalidateWorkingDataInBackground(final InvalidationDepth depth) {
        if (invalidateWorkingData(depth) && !_datasetInvalid) {
            _datasetInvalid = true;
            _fetcher.dropData(false);
            DatasetObserver observer = _datasetObserver;
            if (observer != null) {
                observer.onDatasetUpdated(0, _fetcher.getItemCount());
            }
        }
        return false;
    }

    @Override
    public final void destroy() {
        switch (getState()) {
            case OPERATION:
                onAbortOperation(_operationRequest);
                onOperationChainFinished(false);
                break;
            case DESTROYED:
                throw new IllegalStateException();
        }

        _fetcher.pause(true);
        _fetcher.dropData(true);
        onDestroy();
        setState(State.DESTROYED, null);
    }


    /**
     * The fetcher is switched before setState, so the fetch mode already matches when the new
     * state is recorded.
     */
    private void setStateAndToggleFetch(State state, StatefulModelEvent<TTransientState> transientState) {
        toggleFetch(state);
        setState(state, transientState);
    }

    private void toggleFetch(State state) {
        if (state.shouldResumeFetch) {
            _fetcher.resume();
        } else {
            _fetcher.pause(false);
        }
    }

    /**
     * Reuses the snapshot's pages array, clearing it first so pages from an earlier capture do not
     * remain; request and error are stored only when the current state's flags say the state holds
     * them, otherwise null.
     */
    protected final void populatePersistentState(PersistentState<TDatasetInfo, TListItem, TOperationRequest, TError> persistentState) {
        State state = getState();
        persistentState.state = state;
        persistentState.pageSize = _fetcher.getPageSize();
        TDatasetInfo datasetInfo = persistentState.datasetInfo = _fetcher.getDatasetInfo();
        persistentState.datasetInvalid = _datasetInvalid;

        SparseArray<TListItem[]> pages = persistentState.pages;
        if (pages != null) {
            pages.clear();
        }
        if (datasetInfo != null) {
            if (pages == null) {
                pages = new SparseArray<>();
                persistentState.pages = pages;
            }
            _fetcher.capturePages(pages);
        }

        persistentState.operationRequest = state.hasOperationRequest ? _operationRequest : null;
        persistentState.error = state.hasError ? _error : null;
        persistentState.progress = _progress;
    }

    /**
     * A full dataset result during INITIAL_FETCH ends the initial load: the model moves to WORKING
     * and reports InitialFetchSucceeded instead of calling onDatasetChanged. In other live states
     * the observer learns the whole dataset changed.
     */
    private void handleDatasetChanged(TDatasetInfo datasetInfo) {
        switch (getState()) {
            case INITIAL_FETCH:
                setStateAndToggleFetch(State.WORKING, new StatefulModelEvent.InitialFetchSucceeded<>(null));
                return;
            case DESTROYED:
                throw new IllegalStateException();
        }

        DatasetObserver observer = _datasetObserver;
        if (observer != null) {
            observer.onDatasetChanged();
        }
    }

    /**
     * An incremental update cannot precede the initial dataset, so it throws in INITIAL_FETCH, as
     * it does after destroy.
     */
    private void handleDatasetUpdated(int fromIndex, int toIndex) {
        switch (getState()) {
            case INITIAL_FETCH:
            case DESTROYED:
                throw new IllegalStateException();
        }

        DatasetObserver observer = _datasetObserver;
        if (observer != null) {
            observer.onDatasetUpdated(fromIndex, toIndex);
        }
    }


    protected void onDestroy() {
    }

    /**
     * wasRunning is true when called from onThaw for a restored chain and false when
     * beginOperation starts a new one.
     */
    protected void onOperationChainStarted(boolean wasRunning) {
    }

    /**
     * success is false when the chain ends through handleOperationError with a result or through
     * destroy during OPERATION.
     */
    protected void onOperationChainFinished(boolean success) {
    }


    /**
     * Subclasses start loading the given range here and answer with handleFetchSuccess or
     * handleFetchError.
     */
    protected abstract void onBeginFetch(String tag, int startIndex, int endIndex, int itemCount);

    protected abstract void onAbortFetch();

    protected abstract void onBeginOperation(TOperationRequest operationRequest);

    protected abstract void onAbortOperation(TOperationRequest operationRequest);


    /**
     * Turns ListDataFetcher callbacks into model calls and, through the proxy methods, lets the
     * outer class reach the base fetch-result handlers.
     */
    private class Fetcher extends ListDataFetcher<TDatasetInfo, TListItem, TError> {
        public Fetcher(int pageSize, TDatasetInfo datasetInfo) {
            super(pageSize, datasetInfo);
        }

        @Override
        protected void onStartListFetch(String tag, int startIndex, int endIndex, int itemCount) {
            BaseLoadableTableFetchUserActivityModel.this.onBeginFetch(tag, startIndex, endIndex, itemCount);
        }

        @Override
        protected void onAbortListFetch() {
            BaseLoadableTableFetchUserActivityModel.this.onAbortFetch();
        }

        public void proxyFetchSuccess(TDatasetInfo datasetInfo, List<TListItem> page) {
            super.handleFetchSuccess(datasetInfo, page);
        }

        public void proxyFetchFailure(TError error) {
            super.handleFetchFailure(error);
        }

        @Override
        protected void onListFetchSuccess(DataFetcher.FetchResult result, TDatasetInfo datasetInfo, int startIndex, int endIndex) {
            // INCREMENTAL results report a range update; every other result type counts as a
            // whole-dataset change.
            if (result == DataFetcher.FetchResult.INCREMENTAL) {
                BaseLoadableTableFetchUserActivityModel.this.handleDatasetUpdated(startIndex, endIndex);
            } else {
                BaseLoadableTableFetchUserActivityModel.this.handleDatasetChanged(datasetInfo);
            }
        }

        @Override
        protected void onFetchFailure(TError error) {
            BaseLoadableTableFetchUserActivityModel.this.onFetchFailure(error);
        }
    }
}
