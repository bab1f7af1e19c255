package llc.dalistudio.extensions.ui.multipanel;

import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

/**
 * Defines a mechanism to listen to navigation and disposal requests for a
 * panel.
 *
 */
public interface IPanel {

	/**
	 * The panel base classes require attach, then navigateTo, then detach; calls out of order
	 * throw.
	 */
	void attach(IPanelHost host, int[] indexPath);

	void navigateTo(int[] indexPath, ITransitionOrchestrator orch);

	void detach();
}
