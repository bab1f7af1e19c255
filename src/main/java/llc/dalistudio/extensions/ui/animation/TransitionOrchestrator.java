/*
 * Null-safe helper: no coordinator without an orchestrator, otherwise a lookup by id.
 */
package llc.dalistudio.extensions.ui.animation;

public class TransitionOrchestrator {
    public static ITransitionCoordinator getTransitionCoordinator(ITransitionOrchestrator orchestrator, int targetId) {
        if(orchestrator == null) {
            return null;
        }

        return orchestrator.getTransitionCoordinator(targetId);
    }
}
