package llc.dalistudio.extensions.ui.multipanel;

/**
 * Defines a mechanism to communicate navigation events to a parent panel
 * container.
 *
 */
public interface IPanelHost {

	/**
	 * Returns a constant reference of the current host's index path.
	 * @return The host's current index path. Do not modify.
	 */
	int[] peekIndexPath();

	/**
	 * Copies the host's current index path into the specified target index path
	 * reference.
	 * @param indexPath The base array to copy the host's current index path into.
	 */
	void copyIndexPath(int[] indexPath);

	/**
	 * Call this method to reserve an index path for use by the hosted panel.
	 * @param indexPath The hosted panel may use this index path reference to provisionally
	 * store an index path for a given event. The host will use the reference directly,
	 * so that panel can navigate to the newly updated index path. This method is called
	 * as a pre-processing step to the panel's hosted panel binding, so that the
	 * hosted panel does not need to allocate a new index path.
	 * @return The updated index path, or a new reference. The panel should keep a reference
	 * to this index path, since it will be used when calling {@link #navigateTo(int[], boolean)}
	 * and {@link #peekIndexPath()}.
	 */
	int[] updateProvisionalIndexPath(int[] indexPath);

	/**
	 * Navigates the host to the specified index path.
	 * @param indexPath The index path to navigate to.
	 * @param sync true to block until the change is completed, false to allow the request
	 * to execute in a later pass.
	 */
	boolean navigateTo(int[] indexPath, boolean sync);

}
