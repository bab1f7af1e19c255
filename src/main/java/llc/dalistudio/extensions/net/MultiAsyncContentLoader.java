/*
 * Runs a chain of loaders one after another through a LoaderWatcher. Starting begins at index 0.
 * Each success advances the index and asks onStartNextTransfer for the next loader, given the
 * previous one, and a null result ends the chain as an overall success. A failure reports the
 * current index and raises the failed loader's error type through handleTransferError, and an
 * abort is forwarded to the current loader.
 */
package llc.dalistudio.extensions.net;

public abstract class MultiAsyncContentLoader<Loader extends IAsyncContentLoader>
extends SingleThreadAsyncContentLoader {
	
	public static interface LoaderFactory<Loader extends IAsyncContentLoader> {
		
		Loader startNextTransfer(int index);
		
	}
	
	/**
	 * Stays -1 until the first transfer starts.
	 */
	private int _currentIndex = -1;
	
	private final LoaderWatcher<Loader> _currentTransfer = new LoaderWatcher<Loader>() {

		@Override
		protected void onProgress(Loader loader) {
			MultiAsyncContentLoader.this.handleTransferProgress(loader);
		}

		@Override
		protected void onSuccess(Loader loader) {
			MultiAsyncContentLoader.this.handleTransferSuccess(loader);
		}

		@Override
		protected void onFail(Loader loader) {
			MultiAsyncContentLoader.this.handleTransferFail(loader);
		}
		
	};
	
	@Override
	protected final void onStartTransfer() {
		_currentIndex = 0;
		// The first request has no previous loader, so it passes null.
		_currentTransfer.start(onStartNextTransfer(0, null));
	}
	
	@Override
	protected final void onAbortTransfer(boolean force) {
		// Captured before aborting, because the abort clears the watcher's loader.
		Loader loader = _currentTransfer.getLoader();
		_currentTransfer.abort(force);
		
		onCurrentTransferAborted(_currentIndex, loader);
	}
	
	
	private final void handleTransferProgress(Loader loader) {
		onCurrentTransferProgress(_currentIndex, loader);
	}
	
	private final void handleTransferSuccess(Loader loader) {
		// For example, after loader 0 succeeds, onStartNextTransfer(1, loader0) is asked for the
		// next one.
		_currentIndex++;
		Loader nextLoader = onStartNextTransfer(_currentIndex, loader);
		
		if (nextLoader != null) {
			_currentTransfer.start(nextLoader);
		} else {
			handleTransferSuccess();
		}
	}
	
	private final void handleTransferFail(Loader loader) {
		onCurrentTransferFailed(_currentIndex, loader);
		
		handleTransferError(loader.getErrorType());
	}
	
	protected abstract Loader onStartNextTransfer(int index, Loader lastLoader);
	
	protected void onCurrentTransferAborted(int index, Loader lastLoader) { }
	
	protected void onCurrentTransferProgress(int index, Loader currentLoader) { }
	
	protected void onCurrentTransferFailed(int index, Loader lastLoader) { }
	
}
