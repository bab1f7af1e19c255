/*
 * Holds one reference of type T, null unless given to the constructor, replaced by set and
 * returned by get.
 */
package llc.dalistudio.extensions.java;

public class MutableObjectPointer<T> implements IMutableObjectPointer<T> {
	
	private T _target;
	
	public MutableObjectPointer() {
		_target = null;
	}
	
	public MutableObjectPointer(T target) {
		_target = target;
	}
	
	@Override
	public void set(T source) {
		_target = source;
	}
	@Override
	public T get() {
		return _target;
	}
}
