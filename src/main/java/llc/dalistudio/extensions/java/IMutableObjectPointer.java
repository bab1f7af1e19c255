/*
 * Declares a holder for one value of type T, written by set and read by get.
 */
package llc.dalistudio.extensions.java;

public interface IMutableObjectPointer<T> {
	void set(T source);
	T get();
}
