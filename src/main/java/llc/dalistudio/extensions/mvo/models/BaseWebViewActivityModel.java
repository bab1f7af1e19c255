/*
 * Drives a WebView that shows content from one start URL, with a chain of operations on top that
 * subclasses start, report progress for and finish. Both are tracked in a single State value that
 * is reported to observers. WebView callbacks enter through handlePageStarted, handlePageFinished
 * and handlePageFailed, which update a separate web-content state and move the model between
 * LOADING, LOADING_ERROR and WORKING. Operation calls move it through OPERATION, OPERATION_ERROR,
 * WAIT and OPERATION_SUCCESS. State, request, error and progress are saved into a Parcel-backed
 * PersistentState and resumed through onThaw, which restarts loading or re-runs the saved request.
 * The transition methods switch on the current state and throw IllegalStateException for states
 * they do not accept.
 */
package llc.dalistudio.extensions.mvo.models;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import llc.dalistudio.extensions.android.os.ParcelUtils;

/**
 * TTransientState only travels inside the events sent to observers and is never stored, while
 * TOperationRequest and TError are kept in fields and persisted through subclass hooks.
 */
public abstract class BaseWebViewActivityModel<TTransientState, TOperationRequest, TError>
    extends PersistableDestroyableStatefulModel<BaseWebViewActivityModel.State, StatefulModelEvent<TTransientState>> {
    /**
     * hasError and hasOperationRequest say which of the error and request fields mean something in
     * a state. writeToParcel writes only those, so WAIT, for example, saves the request but drops
     * any error.
     */
    public enum State {
        // The content will load and then return to the 'working' state.
        LOADING(false, false),

        // There was a problem loading the web content.
        LOADING_ERROR(true, false),

        // The content is ready.
        WORKING(false, false),

        // An operation is being performed.
        OPERATION(false, true),

        // An error occurred while performing the operation.
        OPERATION_ERROR(true, true),

        // An operation was completed successfully.
        OPERATION_SUCCESS(false, true),

        // Waiting for further operations.
        WAIT(false, true),

        // The model has been destroyed.
        DESTROYED(false, false);

        private State(boolean hasError, boolean hasOperationRequest) {
            this.hasError = hasError;
            this.hasOperationRequest = hasOperationRequest;
        }

        public final boolean hasError;
        public final boolean hasOperationRequest;
    }

    /**
     * Used by readFromParcel to turn the stored value back into a State.
     */
    private static final State[] STATES = State.values();

    /**
     * Tells handleOperationResult where the model goes once an operation ends. SUCCESS_RELOAD and
     * SUCCESS_WORKING return to the web content, SUCCESS_WAIT keeps the chain open in WAIT, and
     * SUCCESS_COMPLETED ends in OPERATION_SUCCESS. The cancel and error paths take these values
     * too.
     */
    public enum OperationResult {
        // Operation was completed successfully.
        // Reload the web content.
        SUCCESS_RELOAD,

        // Operation was completed successfully.
        // Show web content if already loaded.
        SUCCESS_WORKING,

        // Operation was completed successfully.
        // Wait for further operations.
        SUCCESS_WAIT,

        // Operation was completed successfully.
        // Do not show the web content.
        SUCCESS_COMPLETED,
    }

    /**
     * Tracks the WebView's own loading apart from State, because pages can load or fail while an
     * operation is shown. Null means no load has been requested since construction or since
     * invalidateWebContent.
     */
    private enum WebContentState {
        // Web content is not currently loaded and we are waiting for it to load.
        WAITING,

        // Web content is loading.
        LOADING,

        // There was a problem loading the web content.
        ERROR,

        // Web content is loaded.
        READY,
    }

    /**
     * Last page the WebView started or finished. Retrying after an error reloads this rather than
     * the start URL _url.
     */
    private String _currentURL;
    private WebContentState _webContentState = null;
    private TOperationRequest _operationRequest = null;
    private TError _error = null;
    private TError _webContentError = null;
    /**
     * NaN marks an operation that reports no progress, and handleOperationProgress drops updates
     * while it holds NaN.
     */
    private float _progress = Float.NaN;

    private ProgressObserver _progressObserver;

    private final String _url;
    private final Context _context;
    /**
     * The WebView's context. setHostActivity swaps its base between the current activity and
     * _context.
     */
    private final MutableContextWrapper _contextWrapper;
    private final WebView _webView;

    /**
     * Page events go to the handle* methods that drive State, and URL interception goes to the
     * subclass.
     */
    private WebViewClient _webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return onInterceptURL(url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            handlePageStarted(url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            handlePageFailed(errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            handlePageFinished(url);
        }
    };

    /**
     * Only JavaScript alerts are handed on, through onJSAlert.
     */
    private final WebChromeClient _webViewChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return onJSAlert(message, result);
        }
    };

    /**
     * Parcelable snapshot of the model. Subclasses supply the reading and writing of the request
     * and error objects, since the base cannot parcel their generic types.
     */
    public static abstract class PersistentState<TOperationRequest, TError>
        extends PersistableDestroyableStatefulModel.PersistentState<State> {

        // Fields used across all states.
        public String url;

        // Fields used for some combinations of states.
        public TOperationRequest operationRequest;
        public TError error;

        public float progress;

        public PersistentState() {
        }

        /**
         * Starting state for a fresh model: LOADING, so restoring it begins loading url.
         */
        public PersistentState(String url) {
            super(State.LOADING);
            this.url = url;
        }

        public PersistentState(Parcel in, ClassLoader loader) {
            readFromParcel(in, loader);
        }

        /**
         * Must read in the same order writeToParcel writes: url, request header and body, error
         * header and body, progress, state. A header that reports no object leaves the field null
         * and skips the subclass hook.
         */
        public void readFromParcel(Parcel in, ClassLoader loader) {
            url = ParcelUtils.readStringObject(in);

            if (ParcelUtils.readObjectHeader(in)) {
                operationRequest = onReadOperationRequest(in, loader);
            }
            if (ParcelUtils.readObjectHeader(in)) {
                error = onReadError(in, loader);
            }

            progress = ParcelUtils.readFloat(in);
            state = ParcelUtils.readEnumInt(in, STATES);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The saved state decides which objects are written. A request or error held in a
            // state whose flag is off is written as an empty header.
            final State effectiveState = state;
            boolean operationRequestOk = false;
            boolean errorOk = false;

            ParcelUtils.writeStringObject(url, dest);

            final TOperationRequest operationRequest = this.operationRequest;
            if (ParcelUtils.writeObjectHeader(
                effectiveState.hasOperationRequest ? operationRequest : null, dest)) {
                operationRequestOk = onWriteOperationRequest(operationRequest, dest, flags);
            }

            final TError error = this.error;
            if (ParcelUtils.writeObjectHeader(
                effectiveState.hasError ? error : null, dest)) {
                errorOk = onWriteError(error, dest, flags);
            }

            ParcelUtils.writeFloat(progress, dest);

            // The state recorded in the parcel must match the state we wrote.
            State effectiveStateToSave;
            // Lowers the saved state to one that can be resumed from what was actually written,
            // because restore has no page and may lack the request or error. For example,
            // OPERATION_ERROR with the request written but onWriteError returning false is saved
            // as OPERATION, so restore re-runs the request. If the request failed to write, every
            // operation state falls back to LOADING.
            switch (effectiveState) {
                // WORKING is never saved because the page itself is not persisted, so restore
                // starts loading again.
                case WORKING:
                    effectiveStateToSave = State.LOADING;
                    break;

                case LOADING_ERROR:
                    effectiveStateToSave = errorOk ? effectiveState : State.LOADING;
                    break;

                case OPERATION:
                    effectiveStateToSave = operationRequestOk ? effectiveState : State.LOADING;
                    break;

                case OPERATION_ERROR:
                case OPERATION_SUCCESS:
                case WAIT:
                    effectiveStateToSave = ! operationRequestOk ? State.LOADING
                        : effectiveState == State.OPERATION_ERROR && ! errorOk ? State.OPERATION
                        : effectiveState;
                    break;

                // LOADING and DESTROYED are written unchanged.
                default:
                    effectiveStateToSave = effectiveState;
            }
            ParcelUtils.writeEnumInt(effectiveStateToSave, dest);
        }

        /**
         * Reads the operation request object.
         * @param loader The class loader to use for custom parcelables.
         *
         * @return The operation request.
         *
         * @see #readFromParcel
         * @see #onWriteOperationRequest
         */
        protected abstract TOperationRequest onReadOperationRequest(Parcel in, ClassLoader loader);

        /**
         * Reads the error object.
         * @param loader The class loader to use for custom parcelables.
         *
         * @return The error.
         *
         * @see #readFromParcel
         * @see #onWriteError
         */
        protected abstract TError onReadError(Parcel in, ClassLoader loader);

        /**
         * Writes the operation request object to the parcel.  If the operation request cannot be written
         * then the method should return false.
         *
         * @return True if the operation request was written.  If false, then operation request
         * will not be restored.
         *
         * @see #writeToParcel
         * @see #onReadOperationRequest
         */
        protected abstract boolean onWriteOperationRequest(TOperationRequest operationRequest, Parcel out, int flags);

        /**
         * Writes the error object to the parcel.  If the error cannot be written then the
         * method should return false.
         *
         * @return True if the error was written.  If false, then error will not be restored.
         *
         * @see #writeToParcel
         * @see #onReadError
         */
        protected abstract boolean onWriteError(TError error, Parcel out, int flags);
    }

    /**
     * Assigns the restored fields and builds the WebView with both clients before the final thaw
     * call, since onThaw loads URLs and starts operations through them.
     */
    protected BaseWebViewActivityModel(Context context, PersistentState<TOperationRequest, TError> persistentState) {
        super(freeze(persistentState));
        _url = persistentState.url;
        _context = context;
        _operationRequest = persistentState.operationRequest;
        _error = persistentState.error;
        _progress = persistentState.progress;
        _contextWrapper = new MutableContextWrapper(context);
        // The WebView gets the wrapper rather than the context, so setHostActivity can later
        // change the context it uses.
        _webView = new WebView(_contextWrapper);
        _webView.setWebViewClient(_webViewClient);
        _webView.setWebChromeClient(_webViewChromeClient);
        thaw(persistentState);
    }

    /**
     * Resumes a restored state. LOADING starts the first load, LOADING_ERROR keeps the saved error
     * as the page error without reloading, OPERATION re-runs the saved request, and
     * OPERATION_ERROR and WAIT only reopen the chain. In the operation states _webContentState
     * stays null, so the page is first loaded when prepareWebContent runs after the operation.
     */
    @Override
    protected void onThaw(State state) {
        switch (state) {
            case LOADING:
                _webContentState = WebContentState.WAITING;
                _webView.loadUrl(_currentURL = _url);
                break;

            case WORKING:
            case DESTROYED:
                // writeToParcel never saves WORKING, and both it and DESTROYED are rejected here.
                throw new IllegalStateException();

            case LOADING_ERROR:
                _webContentState = WebContentState.ERROR;
                _webContentError = _error;
                break;

            case OPERATION:
                // true tells the subclass that the chain is resumed from saved state rather than
                // started by beginOperation.
                onOperationChainStarted(true);
                onBeginOperation(_operationRequest);
                break;

            case OPERATION_ERROR:
            case WAIT:
                onOperationChainStarted(true);
                break;
        }
    }

    /**
     * Subclasses call this from onSavePersistentState. The base version registers the object for
     * savePersistentState and copies the current State, and a second call before a save throws
     * IllegalStateException.
     */
    protected final void populatePersistentState(PersistentState<TOperationRequest, TError> persistentState) {
        super.populatePersistentState(persistentState);
        persistentState.url = _url;
        persistentState.operationRequest = _operationRequest;
        persistentState.error = _error;
        persistentState.progress = _progress;
    }

    public WebView getWebView() {
        return _webView;
    }

    public void setHostActivity(Activity activity) {
        // A null activity falls back to the construction context, so the WebView stops using the
        // activity as its context.
        _contextWrapper.setBaseContext(activity != null ? activity : _context);
    }

    protected final boolean isWebContentReady() {
        return _webContentState == WebContentState.READY;
    }

    public final TOperationRequest getOperationRequest() {
        return _operationRequest;
    }

    public final TError getError() {
        return _error;
    }

    public void setProgressObserver(ProgressObserver progressObserver) {
        _progressObserver = progressObserver;
    }

    public float getProgress() {
        return _progress;
    }

    /**
     * Gets the page shown or fetched when leaving an operation. With isReloadNeeded it restarts
     * from _url and clears back history. Otherwise a failed page is retried at _currentURL, a
     * loading or ready page is left alone, and a WebView that was never loaded (null state) loads
     * _url.
     */
    private void prepareWebContent(boolean isReloadNeeded) {
        if (isReloadNeeded) {
            _webContentState = WebContentState.WAITING;
            _currentURL = _url;
            _webContentError = null;
            _webView.stopLoading();
            _webView.clearHistory();
            _webView.loadUrl(_url);
        } else if (_webContentState != null) {
            switch (_webContentState) {
                case ERROR:
                    _webContentState = WebContentState.WAITING;
                    _webView.loadUrl(_currentURL);
                    break;

                case LOADING:
                case READY:
                default:
                    break;
            }
        } else {
            _webContentState = WebContentState.WAITING;
            _webView.loadUrl(_currentURL = _url);
        }
    }

    /**
     * Drops the current page and history. In the content states it reloads _url at once and moves
     * to LOADING. In the operation states it only leaves _webContentState null, so the load waits
     * until prepareWebContent runs after the operation.
     */
    private void invalidateWebContent() {
        _webContentState = null;
        _currentURL = _url;
        _webContentError = null;
        _webView.stopLoading();
        _webView.clearHistory();

        switch (getState()) {
            case LOADING:
            case WORKING:
            case LOADING_ERROR:
                _webContentState = WebContentState.WAITING;
                _webView.loadUrl(_url);
                setState(State.LOADING, null);
                break;

            case DESTROYED:
                throw new IllegalStateException();

            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
            default:
                break;
        }
    }

    /**
     * Allowed only in LOADING, WORKING and LOADING_ERROR; any operation state throws.
     */
    public void refresh() {
        // Reload the web content from the start URL.
        switch (getState()) {
            case LOADING:
            case WORKING:
            case LOADING_ERROR:
                invalidateWebContent();
                break;

            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * LOADING_ERROR reloads _currentURL, the page that failed, not the start URL. OPERATION_ERROR
     * re-runs the same request through onBeginOperation without calling onOperationChainStarted
     * again, since the chain never ended, and _progress keeps its last value.
     */
    public void retry() {
        switch (getState()) {
            case LOADING:
            case WORKING:
            case OPERATION:
            case OPERATION_SUCCESS:
            case WAIT:
            case DESTROYED:
                throw new IllegalStateException();

            case LOADING_ERROR:
                _error = null;
                _webContentState = WebContentState.WAITING;
                _webContentError = null;
                _webView.loadUrl(_currentURL);
                setState(State.LOADING, null);
                break;

            case OPERATION_ERROR:
                _error = null;
                onBeginOperation(_operationRequest);
                setState(State.OPERATION, null);
                break;
        }
    }

    /**
     * Any navigation, including links followed inside the page, marks the content LOADING. WORKING
     * and LOADING_ERROR return to LOADING, the latter clearing its error. During an operation only
     * the old page error is cleared and State does not change.
     */
    private void handlePageStarted(String url) {
        _currentURL = url;
        _webContentState = WebContentState.LOADING;

        switch (getState()) {
            case LOADING_ERROR:
                _error = null;
                // fall through
            case WORKING:
                setState(State.LOADING, null);
                break;

            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
                _webContentError = null;
                break;

            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * A finished page always triggers onWebContentReady, but only the loading states move to
     * WORKING. During an operation the page becomes ready in the background.
     */
    private void handlePageFinished(String url) {
        _currentURL = url;
        _webContentState = WebContentState.READY;

        switch (getState()) {
            case LOADING:
            case LOADING_ERROR:
                onWebContentReady();
                setState(State.WORKING, null);
                break;

            case WORKING:
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
                onWebContentReady();
                break;

            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * The subclass turns the WebView error into a TError. Only LOADING and WORKING surface it as
     * LOADING_ERROR, and other states keep their State.
     */
    private void handlePageFailed(int errorCode, String description, String failingUrl) {
        _webContentState = WebContentState.ERROR;
        _webContentError = onResolveError(errorCode, description, failingUrl);

        switch (getState()) {
            case LOADING:
            case WORKING:
                _error = _webContentError;
                setState(State.LOADING_ERROR, null);
                break;

            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * Starts a new chain from LOADING or WORKING, or continues one from WAIT. NaN initial progress
     * means handleOperationProgress updates are ignored for this operation.
     */
    protected final void beginOperation(TOperationRequest operationRequest) {
        beginOperation(operationRequest, Float.NaN);
    }

    protected final void beginOperation(TOperationRequest operationRequest, float initialProgress) {
        beginOperation(operationRequest, initialProgress, null);
    }

    /**
     * From WAIT the call counts as a continuation (isChain true), so onOperationChainStarted is
     * not called again.
     */
    protected final void beginOperation(TOperationRequest operationRequest, float initialProgress,
                                        TTransientState transientState) {
        switch (getState()) {
            case LOADING:
            case WORKING:
                performBeginOperation(operationRequest, initialProgress, transientState, false);
                break;

            case WAIT:
                performBeginOperation(operationRequest, initialProgress, transientState, true);
                break;

            case LOADING_ERROR:
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    protected final void chainOperation(TOperationRequest operationRequest) {
        chainOperation(operationRequest, Float.NaN);
    }

    protected final void chainOperation(TOperationRequest operationRequest, float initialProgress) {
        chainOperation(operationRequest, initialProgress, null);
    }

    /**
     * Continues the current chain with a new request, replacing the one held in OPERATION or
     * OPERATION_ERROR. The earlier request is dropped without an onAbortOperation call.
     */
    protected final void chainOperation(TOperationRequest operationRequest, float initialProgress,
                                        TTransientState transientState) {
        switch (getState()) {
            case OPERATION:
            case OPERATION_ERROR:
            case WAIT:
                performBeginOperation(operationRequest, initialProgress, transientState, true);
                break;

            case LOADING:
            case WORKING:
            case LOADING_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * Clears the previous error and stores the request and progress before onBeginOperation, so
     * the hook and the OperationStarted event see the new values. setState comes last, so the
     * model enters OPERATION only after the subclass has started the work.
     */
    private void performBeginOperation(TOperationRequest operationRequest, float initialProgress,
                                       TTransientState transientState, boolean isChain) {
        _error = null;
        _operationRequest = operationRequest;
        _progress = initialProgress;

        if (! isChain) {
            onOperationChainStarted(false);
        }

        onBeginOperation(operationRequest);

        setState(State.OPERATION, new StatefulModelEvent.OperationStarted<TTransientState>(transientState,
            operationRequest));
    }

    /**
     * Allowed only in OPERATION. For example, an operation begun with initialProgress 0 stores 0.5
     * from a call with 0.5 and notifies the observer, while one begun with NaN drops every call.
     */
    protected final void handleOperationProgress(float currentProgress) {
        if (getState() != State.OPERATION) {
            throw new IllegalStateException();
        }

        if (! Float.isNaN(_progress)) {
            _progress = currentProgress;
            ProgressObserver progressObserver = _progressObserver;
            if (progressObserver != null) {
                progressObserver.onProgressChanged(currentProgress);
            }
        }
    }

    protected final void cancelOperation(OperationResult result) {
        cancelOperation(result, null);
    }

    /**
     * Only OPERATION has running work to abort. OPERATION_ERROR and WAIT go straight to
     * handleOperationResult with succeeded false, so onOperationChainFinished(false) runs unless
     * result is SUCCESS_WAIT.
     */
    protected final void cancelOperation(OperationResult result, TTransientState transientState) {
        switch (getState()) {
            case OPERATION:
                onAbortOperation(_operationRequest);
                // Fall through ...

            case OPERATION_ERROR:
            case WAIT:
                handleOperationResult(false, result, new StatefulModelEvent.OperationCancelled<TTransientState>(
                    transientState, _operationRequest));
                break;

            case LOADING:
            case WORKING:
            case LOADING_ERROR:
            case OPERATION_SUCCESS:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    protected final void handleOperationSuccess(OperationResult result) {
        handleOperationSuccess(result, null);
    }

    /**
     * Allowed only in OPERATION. It passes succeeded true, so a chain ended by any result but
     * SUCCESS_WAIT reports success.
     */
    protected final void handleOperationSuccess(OperationResult result, TTransientState transientState) {
        switch (getState()) {
            case OPERATION:
                handleOperationResult(true, result, new StatefulModelEvent.OperationSucceeded<TTransientState>(
                    transientState, _operationRequest));
                break;

            case LOADING:
            case WORKING:
            case LOADING_ERROR:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    public void handleOperationError(TError error) {
        handleOperationError(error, null, null);
    }

    public void handleOperationError(TError error, OperationResult result) {
        handleOperationError(error, result, null);
    }

    /**
     * With a null result the chain stays open in OPERATION_ERROR and the error is kept for retry
     * or cancelOperation. With a result the operation ends like a cancel but sends an
     * OperationFailed event, and _error is not set.
     */
    public void handleOperationError(TError error, OperationResult result, TTransientState transientState) {
        switch (getState()) {
            case OPERATION:
                if (result != null) {
                    handleOperationResult(false, result, new StatefulModelEvent.OperationFailed<TTransientState>(
                        transientState, _operationRequest, error));
                    break;
                }

                _error = error;
                setState(State.OPERATION_ERROR, new StatefulModelEvent.OperationFailed<TTransientState>(
                    transientState, _operationRequest, error));
                break;

            case LOADING:
            case WORKING:
            case LOADING_ERROR:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * SUCCESS_WAIT keeps the chain open, so it is the only result that skips
     * onOperationChainFinished. For example, handleOperationSuccess(SUCCESS_WORKING) after the
     * page finished loading in the background calls onOperationChainFinished(true) and moves to
     * WORKING.
     */
    private void handleOperationResult(boolean succeeded, OperationResult result,
                                       StatefulModelEvent<TTransientState> event) {
        if (result != OperationResult.SUCCESS_WAIT) {
            onOperationChainFinished(succeeded);
        }

        switch (result) {
            case SUCCESS_RELOAD:
                showWebContentAfterOperation(true, event);
                setState(State.LOADING, event);
                break;

            case SUCCESS_WORKING:
                showWebContentAfterOperation(false, event);
                break;

            case SUCCESS_WAIT:
                setState(State.WAIT, event);
                break;

            case SUCCESS_COMPLETED:
                setState(State.OPERATION_SUCCESS, event);
                break;
        }
    }

    /**
     * Loads or reuses the page, then picks the next State from the web-content state: READY goes
     * to WORKING, and WAITING or LOADING go to LOADING. It must run while State is still an
     * operation state, since it throws in the content states.
     */
    private void showWebContentAfterOperation(boolean isReloadNeeded,
                                              StatefulModelEvent<TTransientState> freezableEvent) {
        prepareWebContent(isReloadNeeded);

        switch (getState()) {
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
            case WAIT:
                switch (_webContentState) {
                    case READY:
                        setState(State.WORKING, freezableEvent);
                        break;

                    case WAITING:
                    case LOADING:
                        setState(State.LOADING, freezableEvent);
                        break;

                    case ERROR:
                        setState(State.LOADING_ERROR, freezableEvent);
                        break;
                }
                break;

            case LOADING:
            case WORKING:
            case LOADING_ERROR:
            case DESTROYED:
                throw new IllegalStateException();
        }
    }

    /**
     * In OPERATION the running work is aborted and the chain finished as failed. Other states
     * except DESTROYED need no operation cleanup. If content was ever requested, the WebViewClient
     * is detached so later page callbacks do not reach the handle* methods, which throw in
     * DESTROYED.
     */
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

        if (_webContentState != null) {
            _webContentState = null;
            _webView.setWebViewClient(null);
            _webView.stopLoading();
            _webView.clearHistory();
            _webContentState = null;
            _webContentError = null;
        }

        // onDestroy runs before DESTROYED is published to observers.
        onDestroy();
        setState(State.DESTROYED, null);
    }

    protected void onDestroy() {}

    protected abstract void onAbortOperation(TOperationRequest operationRequest);

    protected abstract void onBeginOperation(TOperationRequest operationRequest);

    /**
     * Returned from shouldOverrideUrlLoading, where true stops the WebView from loading url
     * itself.
     */
    protected abstract boolean onInterceptURL(String url);

    /**
     * Returned from onJsAlert, where true means the subclass handles the alert and must confirm or
     * cancel result.
     */
    protected abstract boolean onJSAlert(String message, JsResult result);

    protected abstract void onWebContentReady();

    protected abstract TError onResolveError(int statusCode, String description, String failingUrl);

    /**
     * fromPersistentState is true when onThaw resumes a saved chain and false when beginOperation
     * starts a new one.
     */
    protected void onOperationChainStarted(boolean fromPersistentState) {}

    protected void onOperationChainFinished(boolean operationSucceeded) {}

    public interface NO_OPERATIONS {}
}
