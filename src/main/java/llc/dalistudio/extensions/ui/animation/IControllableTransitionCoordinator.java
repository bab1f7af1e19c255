/*
 * Coordinator whose owner can also start and stop it, choosing how a running pass ends.
 */
package llc.dalistudio.extensions.ui.animation;

public interface IControllableTransitionCoordinator extends ISupervisableTransitionCoordinator {
    void start(TransitionCancelMode interruptionMode);
    void stop(TransitionCancelMode interruptionMode);
}
