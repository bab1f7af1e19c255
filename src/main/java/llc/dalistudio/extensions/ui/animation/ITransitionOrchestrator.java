/*
 * Maps an integer target id to the coordinator that animates it.
 */
package llc.dalistudio.extensions.ui.animation;

public interface ITransitionOrchestrator {
    ITransitionCoordinator getTransitionCoordinator(int index);
}
