/*
 * Runs one content load on a minimum-priority background thread and routes every state change back
 * to the thread that constructed the loader, through an Android Handler bound to that thread's
 * Looper. start() posts a start message, and the handler then launches the worker, which runs
 * run(). The worker prepares the request, calls onLoadData, processes the content, posts the
 * result and waits for the handler to acknowledge it. Request preparation and content processing
 * run inline on the worker, or on the handler thread when the matching flag is set. The worker
 * waits on this object's monitor, and the handler and abort() call notifyAll to wake it.
 */
package llc.dalistudio.extensions.net;

import android.os.Handler;
import android.os.Message;

public abstract class AsyncContentLoader extends AbsAsyncContentLoader implements IAsyncContentLoader {
	
	/**
	 * Codes that handleDownstreamMessage switches on; each must stay distinct from the others.
	 */
	private static final int MESSAGE_START_THREAD = 0x7b;
	private static final int MESSAGE_PREPARE_REQUEST = 0x7c;
	private static final int MESSAGE_TEMPORARY_ERROR = 0x7d;
	private static final int MESSAGE_PROCESS_CONTENT = 0x7e;
	private static final int MESSAGE_LOAD_COMPLETE = 0x7f;
	private static final int MESSAGE_LOAD_FAILED = 0x80;
	private static final int MESSAGE_LOAD_PROGRESS = 0x81;
	
	/**
	 * Bit flags ORed together into the constructor argument, so each must be a separate power of
	 * two.
	 */
	public static final int FLAG_NEED_UPDATE_REQUEST = 1;
	/**
	 * When set, run() calls onSuccessOnError and reports completion even if the load or the
	 * processing failed.
	 */
	public static final int FLAG_SUCCESS_ON_ERROR = 2;
	/**
	 * When set, the worker posts a message so onPrepareRequest runs on the handler thread, and it
	 * blocks until that is done.
	 */
	public static final int FLAG_ASYNC_UPDATE_REQUEST = 4;
	/**
	 * When set, onProcessContent runs on the handler thread while the worker blocks.
	 */
	public static final int FLAG_ASYNC_PROCESS_CONTENT = 8;
	public static final int LAST_FLAG = FLAG_ASYNC_PROCESS_CONTENT;
	
	private static enum State {
		IDLE,
		STARTING,
		STARTED,
		COMPLETE,
		ABORTED
	}
	
	private static enum ThreadState {
		IDLE,
		LOADING,
		FINISHED
	}
	
	private static enum RequestState {
		INVALID,
		ASKED,
		PREPARED
	}
	
	private static enum ProgressState {
		DISPATCHED,
		PENDING
	}
	
	private static enum ContentState {
		NONE,
		PROCESSING,
		PROCESSED,
		FAILED
	}
	
	private static enum ResultState {
		NONE,
		PENDING,
		DISPATCHED
	}
	
	protected static enum NetworkLoadResult {
		SUCCESS,
		ERROR_TEMPORARY,
		ERROR_CRITICAL
	}
	
	private final int _flags;
	/**
	 * The client and thread states are changed only by start, abort and the handler; run() never
	 * touches them.
	 */
	private State _clientState = State.IDLE;
	private ThreadState _threadState = ThreadState.IDLE;
	private ErrorType _errorType;
	private float _transferProgress = 0.0f;
	/**
	 * The volatile fields below are shared between the worker and the handler thread.
	 */
	private volatile boolean _aborted = false;
	private volatile boolean _transferEnabled = true;
	private volatile RequestState _requestState = RequestState.INVALID;
	/**
	 * Keeps at most one progress message queued; later values only overwrite _transferProgress.
	 */
	private volatile ProgressState _progressState = ProgressState.DISPATCHED;
	private volatile ContentState _contentState = ContentState.NONE;
	private volatile ResultState _resultState = ResultState.NONE;
	
	private final Thread _thread;
	private final Handler _handler;
	
	public AsyncContentLoader() {
		this(0);
	}
	
	public AsyncContentLoader(int flags) {
		_flags = flags;
		
		_thread = new Thread() {
			
			@Override
			public synchronized void start() {
				setPriority(Thread.MIN_PRIORITY);
				super.start();
			}
			
			@Override
			public void run() {
				AsyncContentLoader.this.run();
			}
		};
		
		// A Handler built without a Looper binds to the constructing thread, so that thread must
		// have a Looper.
		_handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				AsyncContentLoader.this.handleDownstreamMessage(msg);
			}
		};		
	}
	
	@Override
	public float getProgress() {
		return _transferProgress;
	}
	
	@Override
	public ErrorType getErrorType() {
		return _errorType;
	}
	
	@Override
	public boolean start() {
		
		if (_clientState == State.IDLE) {
			_clientState = State.STARTING;
			_handler.sendEmptyMessage(MESSAGE_START_THREAD);
			dispatchTransferStarted();
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean abort(boolean waitForCompletion) {
		
		if (!_aborted) {
			boolean waitRequired = (waitForCompletion && (_threadState == ThreadState.LOADING));
			
			switch(_clientState) {
			case IDLE:
			case STARTED:
				_clientState = State.ABORTED;
				break;
			case STARTING:
				break;
			default:
				return false;
			}
			
			_aborted = true;
			
			// Wakes a worker blocked in prepareTransfer, asyncProcessContent or
			// asyncDispatchResult; each of those loops rechecks _aborted.
			synchronized (this) {
				notifyAll();
			}
			
			// Lets the subclass break blocking I/O, but only once the worker has been launched.
			if (_threadState == ThreadState.LOADING) {
				onNotifyAbort();
			}
			
			if (waitRequired) {
				try {
					_thread.join();
				} catch (InterruptedException e) {}
			}
			
			dispatchTransferAbort();
			
			return true;
		}
		
		return false;
	}
	
	public boolean isAborted() {
		return _aborted;
	}
	
	/**
	 * Worker body. Only SUCCESS from onLoadData counts as loaded; ERROR_TEMPORARY and
	 * ERROR_CRITICAL are treated alike. The error type is TRANSPORT if the load failed, CONTENT if
	 * the load succeeded but processing failed, and null otherwise. Example: with
	 * FLAG_SUCCESS_ON_ERROR set and a failed load, onSuccessOnError runs, the complete message is
	 * posted, and getErrorType returns TRANSPORT.
	 */
	private void run() {
		boolean success = false;
		boolean successOnError = ((_flags & FLAG_SUCCESS_ON_ERROR) == FLAG_SUCCESS_ON_ERROR);
		
		if (!_aborted) {
			if (prepareTransfer(false)) {
				if (!_aborted) {
					dispatchProgress(0.0f);
					NetworkLoadResult result = onLoadData();
					
					switch (result) {
					case SUCCESS:
						success = true;
						break;
					default:
						break;
					}
				}
			}
		}
		
		boolean contentProcessed = (success ? processContent() : false);
		
		// After an abort nothing is posted, because abort() has already dispatched the abort.
		if (!_aborted) {
			_errorType = (success
					? (contentProcessed ? null : ErrorType.CONTENT)
					: ErrorType.TRANSPORT);
			
			if (!contentProcessed && successOnError) {
				onSuccessOnError();
			}
			
			if (!contentProcessed && !successOnError) {
				asyncDispatchResult(false, false);
			} else {
				asyncDispatchResult(true, contentProcessed);
			}
		}
	}
	
	/**
	 * Synchronized so that wait() holds the monitor. It loops while waitPrepareTransfer asks for
	 * more waiting, then reports whether the transfer may proceed.
	 */
	private synchronized boolean prepareTransfer(boolean doCache) {
		
		while (waitPrepareTransfer(doCache)) {
			try {
				wait();
			} catch (InterruptedException e) {}
		}
		
		return _transferEnabled;
	}
	
	/**
	 * Returns true while the worker must keep waiting. Without the async flag, the request is
	 * prepared inline and the wait ends at once. With the flag, the ASKED state ensures that only
	 * one prepare message is posted across spurious wakeups.
	 */
	private boolean waitPrepareTransfer(boolean doCache) {
		
		if (_aborted) {
			return false;
		} else if (_transferEnabled) {
			if (_requestState == RequestState.PREPARED) {
				return false;
			} else if ((_flags & FLAG_ASYNC_UPDATE_REQUEST) != FLAG_ASYNC_UPDATE_REQUEST) {
				performPrepareRequest();
				return false;
			} else if (_requestState == RequestState.INVALID) {
				_requestState = RequestState.ASKED;
				_handler.sendEmptyMessage(MESSAGE_PREPARE_REQUEST);
			}
			return true;
		} else {
			return doCache;
		}
	}
	
	private void performPrepareRequest() {
		
		onPrepareRequest();
		_requestState = RequestState.PREPARED;
	}
	
	private boolean processContent() {
		
		return ((_flags & FLAG_ASYNC_PROCESS_CONTENT) != FLAG_ASYNC_PROCESS_CONTENT
				? performProcessContent() : asyncProcessContent());
	}
	
	/**
	 * Blocks until the handler moves the state off PROCESSING or an abort arrives. After an abort
	 * the state stays PROCESSING, so this returns false.
	 */
	private boolean asyncProcessContent() {
		_contentState = ContentState.PROCESSING;
		_handler.sendEmptyMessage(MESSAGE_PROCESS_CONTENT);
		
		synchronized (this) {
			while ((_contentState == ContentState.PROCESSING) && !_aborted) {
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return (_contentState == ContentState.PROCESSED);
		}
	}
	
	private boolean performProcessContent() {
		final boolean result = onProcessContent();
		_contentState = (result ? ContentState.PROCESSED : ContentState.FAILED);
		
		return result;
	}
	
	/**
	 * Keeps the worker alive until the handler has taken the result message; after an abort it
	 * returns without waiting.
	 */
	private void asyncDispatchResult(final boolean success, final boolean contentProcessed) {
		_resultState = ResultState.PENDING;
		_handler.sendEmptyMessage(success ? MESSAGE_LOAD_COMPLETE : MESSAGE_LOAD_FAILED);
		
		synchronized (this) {
			while ((_resultState != ResultState.DISPATCHED) && !_aborted) {
				try {
					wait();
				} catch (InterruptedException e) {}
			}
		}
	}
	
	/**
	 * Clamps the value to [0, 1]; for example, 1.3 becomes 1.0 and -0.2 becomes 0.0. It is
	 * callable from the worker.
	 */
	protected final void dispatchProgress(float progress) {
		_transferProgress = Math.max(0.0f, Math.min(1.0f, progress));
		
		if (_progressState == ProgressState.DISPATCHED) {
			_progressState = ProgressState.PENDING;
			_handler.sendEmptyMessage(MESSAGE_LOAD_PROGRESS);
		}
	}
	
	/**
	 * Runs on the handler thread.
	 */
	private void handleDownstreamMessage(Message message) {
		
		switch (message.what) {
		case MESSAGE_START_THREAD:
			if (!_aborted) {
				_clientState = State.STARTED;
				_threadState = ThreadState.LOADING;
				_thread.start();
			} else {
				_clientState = State.ABORTED;
				_threadState = ThreadState.FINISHED;
			}
			break;
		case MESSAGE_PREPARE_REQUEST:
			// Notifying inside the monitor releases a worker waiting in prepareTransfer.
			synchronized (this) {
				performPrepareRequest();
				notifyAll();
			}
			break;
		case MESSAGE_PROCESS_CONTENT:
			synchronized (this) {
				if (!_aborted) {
					performProcessContent();
				}
				notifyAll();
			}
			break;
		case MESSAGE_LOAD_PROGRESS:
			// Outside STARTED, the state stays PENDING, which suppresses any further progress
			// messages.
			if (_clientState == State.STARTED) {
				_progressState = ProgressState.DISPATCHED;
				dispatchTransferProgress();
			}
			break;
		case MESSAGE_LOAD_COMPLETE:
		case MESSAGE_LOAD_FAILED:
			// Acknowledges first, so the worker blocked in asyncDispatchResult can finish.
			synchronized (this) {
				_resultState = ResultState.DISPATCHED;
				notifyAll();
			}
			
			// If an abort came after the result was posted, observers get only the abort and
			// neither success nor error.
			if (!_aborted) {
				_clientState = State.COMPLETE;
				
				if (message.what == MESSAGE_LOAD_COMPLETE) {
					dispatchTransferSuccess();
				} else {
					dispatchTransferError();
				}
			}
			break;
		}
	}
	
	/**
	 * Called on the worker thread. onPrepareRequest and onProcessContent run on the worker or the
	 * handler thread depending on the flags, and onNotifyAbort runs on the thread calling abort.
	 */
	protected abstract NetworkLoadResult onLoadData();
	
	protected abstract void onSuccessOnError();
	
	protected abstract void onPrepareRequest();
	
	protected abstract boolean onProcessContent();
	
	protected abstract void onNotifyAbort();	
	
}
