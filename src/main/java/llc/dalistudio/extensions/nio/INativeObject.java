package llc.dalistudio.extensions.nio;

/**
 * Native Object interface.
 * 
 */
public interface INativeObject {
	/**
	 * Immediately unmounts native object.
	 */
	public void delete();
}
