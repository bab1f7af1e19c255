/*
 * Wraps a native object handle: delete, called directly or on finalization, runs the onDelete
 * chain and then frees the handle through the native destructor.
 */
package llc.dalistudio.extensions.nio;

public class NativeObject
	implements
	INativeObject {

	@SuppressWarnings("unused")
	private long _nativeReference = 0;

	public NativeObject() {
		/* empty */
	}

	public NativeObject(long nativeReference) {
		_nativeReference = nativeReference;
	}

	protected void init(long nativeReference) {
		_nativeReference = nativeReference;
	}

	@Override
	public void delete() {
		long nativeReference = _nativeReference;

		if (nativeReference != 0) {
			onDelete();
			// Subclasses that override onDelete must call super.onDelete; otherwise the flag stays
			// false and delete throws before the handle is freed.
			if (!_superCalled)
				throw new IllegalStateException();

			dtor(nativeReference);
		}
	}

	private boolean _superCalled = false;

	protected void onDelete() {
		_superCalled = true;
		_nativeReference = 0;
	}

	@Override
	protected void finalize()
		throws Throwable {

		delete();
		super.finalize();
	}

	private static native void dtor(long nativeReference);
}
