/*
 * Follows the same handle pattern as AsyncGLApplication: the raw handle drives the native
 * lifecycle and surface calls, and its asNativeObject conversion goes to NativeObject for
 * deletion.
 */
package llc.dalistudio.extensions.nio.app;

import android.view.Surface;

import llc.dalistudio.extensions.nio.NativeObject;

public class AsyncPGLApplication
	extends NativeObject {

	private long _nativeReference;

	public AsyncPGLApplication() {
		/* empty */
	}

	public AsyncPGLApplication(long nativeReference) {
		super(asNativeObject(nativeReference));

		_nativeReference = nativeReference;
	}

	@Override
	protected void init(long nativeReference) {
		// Serves the no-argument constructor path, where the handle arrives after construction;
		// both copies are set together.
		super.init(asNativeObject(nativeReference));
		_nativeReference = nativeReference;
	}


	public void requestSurface(Surface surface,boolean alpha) {
		requestSurface(_nativeReference, surface,alpha);
	}

	public void start() {
		start(_nativeReference);
	}

	public void resume() {
		resume(_nativeReference);
	}

	public void pause() {
		pause(_nativeReference);
	}

	public void stop() {
		stop(_nativeReference);
	}

	@Override
	protected void onDelete() {
		super.onDelete();
		// Zeroing after super.onDelete means forwarded calls pass 0 once the object is deleted.
		_nativeReference = 0;
	}

	private static native long asNativeObject(long nativeReference);

	private static native void pause(long nativeReference);

	private static native void requestSurface(long nativeReference, Surface surface,boolean alpha);

	private static native void resume(long nativeReference);

	private static native void start(long nativeReference);

	private static native void stop(long nativeReference);
}
