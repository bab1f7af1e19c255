/*
 * Accepts controllable transition coordinators, each registered under an integer transition group
 * ID.
 */
package llc.dalistudio.extensions.ui.multipanel;

import llc.dalistudio.extensions.ui.animation.IControllableTransitionCoordinator;

public interface IPanelTransitionContext {

	void addTransition(int groupID, IControllableTransitionCoordinator coord);
}
