package llc.dalistudio.extensions.nio;

/**
 * Abstract native instance base class.
 * 
 */
public abstract class NativeInstance {

	/**
	 * Returns native instance reference.
	 */
	public static long getNativeReference(NativeInstance ni) {
		// Gives 0 once the instance has been deleted.
		return ni._nativeReference;
	}

	protected long _nativeReference;

	/**
	 * Constructor.
	 */
	public NativeInstance(long nativeReference) {
		_nativeReference = nativeReference;
	}

	/**
	 * Implements native disposal logic by overriding class.
	 * 
	 * @param nativeReference
	 */
	protected abstract void onDelete(long nativeReference);

	/**
	 * Unmounts native instance from current Java reference.
	 */
	public synchronized void delete() {
		// Zero marks an empty or deleted instance, so onDelete runs at most once, even when
		// finalize calls delete again.
		if (_nativeReference != 0) {
			onDelete(_nativeReference);
			_nativeReference = 0;
		}
	}

	@Override
	protected void finalize()
		throws Throwable {

		delete();
		super.finalize();
	}
}
