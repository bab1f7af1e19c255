/*
 * Follows at most one loader at a time. start() aborts and releases any previous loader, registers
 * as its observer and starts the new one. On success or error the watcher detaches first, then
 * calls onSuccess or onFail, then onFinalizeLoader. The abort callback is ignored, because abort()
 * handles finalization itself.
 */
package llc.dalistudio.extensions.net;

public abstract class LoaderWatcher<LoaderType extends IAsyncContentLoader>
implements IAsyncContentLoader.Observer {
	
	private LoaderType _loader;
	
	public LoaderWatcher() {
		_loader = null;
	}
	
	public void start(LoaderType loader) {
		
		// Waits for the previous loader's thread before replacing it.
		abort(true);
		
		_loader = loader;
		loader.addObserver(this);
		loader.start();
	}
	
	public void abort(boolean waitForThread) {
		LoaderType loader = finalizeLoading(true, waitForThread);
		
		if (loader != null) {
			onFinalizeLoader(loader);
		}
	}
	
	private LoaderType finalizeLoading(boolean abortCurrent, boolean waitAbort) {
		LoaderType result = _loader;
		
		if (result != null) {
			_loader = null;
			// The observer is removed before aborting, so the watcher is no longer registered when
			// abort runs.
			result.removeObserver(this);
			
			if (abortCurrent) {
				result.abort(waitAbort);
			}
		}
		
		return result;
	}
	
	@Override
	public final void onTransferStart(IAsyncContentLoader sender) { }

	@Override
	public final void onTransferProgress(IAsyncContentLoader sender) {
		// Reports the watched loader, not the sender.
		onProgress(_loader);
	}
	
	@Override
	public final void onTransferSuccess(IAsyncContentLoader sender) {
		// The loader has already finished, so it is detached without being aborted.
		LoaderType loader = finalizeLoading(false, false);
		onSuccess(loader);
		onFinalizeLoader(loader);
	}

	@Override
	public final void onTransferError(IAsyncContentLoader sender) {
		LoaderType loader = finalizeLoading(false, false);
		onFail(loader);
		onFinalizeLoader(loader);
	}

	@Override
	public final void onTransferAbort(IAsyncContentLoader sender) { }
	
	protected void onProgress(LoaderType loader) { }
	
	protected abstract void onSuccess(LoaderType loader);
	
	protected abstract void onFail(LoaderType loader);
	
	protected void onFinalizeLoader(LoaderType loader) { }
	
	public LoaderType getLoader() {
		return _loader;
	}

}
