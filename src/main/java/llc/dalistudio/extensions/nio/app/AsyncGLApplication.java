/*
 * Java face of a native GL application: each public call forwards the raw handle to a static
 * native method. The base NativeObject instead gets the handle as converted by asNativeObject and
 * uses it for destruction.
 */
package llc.dalistudio.extensions.nio.app;

import android.view.Surface;

import llc.dalistudio.extensions.nio.NativeObject;

/**
 * 异步 GL 应用。
 * 
 */
public class AsyncGLApplication
	extends NativeObject {

	/**
	 * Shadows the base class's private field; this copy is the raw application handle passed to
	 * the native calls, while the base keeps the converted one.
	 */
	private long _nativeReference;

	public AsyncGLApplication() {
		/* empty */
	}

	public AsyncGLApplication(long nativeReference) {
		super(asNativeObject(nativeReference));

		_nativeReference = nativeReference;
	}

	@Override
	protected void init(long nativeReference) {
		super.init(asNativeObject(nativeReference));
		_nativeReference = nativeReference;
	}

	public void setSurface(Surface surface, int width, int height) {
		setSurface(_nativeReference, surface, width, height);
	}

	public void setSurfaceDimensions(int _w, int _h) {
		setSurfaceDimensions(_nativeReference, _w, _h);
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
		// After delete this handle is 0, so any later forwarded call passes 0 to native code.
		_nativeReference = 0;
	}

	private static native long asNativeObject(long nativeReference);

	private static native void pause(long nativeReference);

	private static native void resume(long nativeReference);

	private static native void setSurface(long nativeReference, Surface surface, int _w, int _h);

	private static native void setSurfaceDimensions(long nativeReference, int _w, int _h);

	private static native void start(long nativeReference);

	private static native void stop(long nativeReference);
}
