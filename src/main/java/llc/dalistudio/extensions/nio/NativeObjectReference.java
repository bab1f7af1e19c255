/*
 * Owns at most one native object: set deletes the previous target before replacing it, clear
 * deletes it, and move hands ownership out without deleting.
 */
package llc.dalistudio.extensions.nio;

/**
 * Native Object reference container.
 * 
 */
public class NativeObjectReference<T extends INativeObject> {

	private T _target = null;

	public NativeObjectReference() {
		/* empty */
	}

	public NativeObjectReference(T target) {
		_target = target;
	}

	public T move() {
		T result = _target;
		_target = null;

		return result;
	}

	public T get() {
		return _target;
	}

	public void set(T target) {
		if (_target != target) {

			if (_target != null)
				_target.delete();

			_target = target;
		}
	}

	public void clear() {
		set(null);
	}
}
