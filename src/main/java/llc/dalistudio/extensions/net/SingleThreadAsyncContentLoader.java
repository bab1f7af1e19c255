/*
 * Drives a loader through one state machine: start moves IDLE to STARTED around the subclass's
 * onStartTransfer, and the subclass then reports progress, success or error through the handle
 * methods, each allowed only while STARTED. Abort asks performAbort whether to mark the loader
 * ABORTED, and a STARTED transfer passes through ABORTING while onAbortTransfer runs. Listeners
 * hear of each change through the inherited dispatch calls.
 */
package llc.dalistudio.extensions.net;

/**
 * 单线程异步内容加载器
 * 
 */
public abstract class SingleThreadAsyncContentLoader
	extends AbsAsyncContentLoader {

	private static enum State {
		IDLE, STARTING, STARTED, COMPLETE, ABORTING, ABORTED
	}

	private State _state = State.IDLE;

	private float _progress = 0;
	private IAsyncContentLoader.ErrorType _errorType;

	@Override
	public boolean start() {
		// Only an IDLE loader starts; a second call, or a call after abort or completion, does
		// nothing.
		if (_state == State.IDLE) {
			// STARTING holds while onStartTransfer runs, so an abort called from inside it throws
			// IllegalStateException.
			_state = State.STARTING;
			onStartTransfer();
			_state = State.STARTED;
			dispatchTransferStarted();
		}
		return false;
	}

	@Override
	public boolean abort(boolean parent) {
		if (performAbort(parent)) {
			_state = State.ABORTED;
			dispatchTransferAbort();
		}
		return false;
	}

	/**
	 * True means the caller marks the loader ABORTED and notifies: an IDLE loader, or a STARTED one
	 * once onAbortTransfer has run. COMPLETE and ABORTED do nothing.
	 */
	protected boolean performAbort(boolean parent) {
		switch (_state) {
		case IDLE:
			return true;
		case STARTED:
			_state = State.ABORTING;
			onAbortTransfer(parent);
			return true;
		case ABORTING:
		case STARTING:
			throw new IllegalStateException();
		}
		return false;
	}

	protected abstract void onStartTransfer();

	protected abstract void onAbortTransfer(boolean parent);

	@Override
	public final float getProgress() {
		return _progress;
	}

	@Override
	public final IAsyncContentLoader.ErrorType getErrorType() {
		return _errorType;
	}

	protected final void handleTransferSuccess() {
		if (_state != State.STARTED)
			throw new IllegalStateException();

		_state = State.COMPLETE;
		dispatchTransferSuccess();
	}

	protected final void handleTransferError(IAsyncContentLoader.ErrorType errorType) {
		if (_state != State.STARTED)
			throw new IllegalStateException();

		// An error also ends in COMPLETE; only the stored error type tells it apart from success,
		// where it stays null.
		_state = State.COMPLETE;
		this._errorType = errorType;
		dispatchTransferError();
	}

	protected final void handleTransferProgress(float progress) {
		if (_state != State.STARTED)
			throw new IllegalStateException();

		this._progress = progress;
		dispatchTransferProgress();
	}

	public final boolean isAborted() {
		// ABORTING counts too, so code called from onAbortTransfer already sees the loader as
		// aborted.
		return _state == State.ABORTED || _state == State.ABORTING;
	}
}
