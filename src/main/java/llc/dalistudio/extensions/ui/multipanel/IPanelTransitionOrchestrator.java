/*
 * Receives a transition context together with the current and new index paths to coordinate.
 */
package llc.dalistudio.extensions.ui.multipanel;

public interface IPanelTransitionOrchestrator {

	void coordinate(IPanelTransitionContext context, int[] currIndexPath,
			int[] newIndexPath);
}
