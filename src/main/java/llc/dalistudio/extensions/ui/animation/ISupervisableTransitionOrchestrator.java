/*
 * Orchestrator counterpart of the supervisable coordinator, with the same affinity tagging and
 * removal of presenters.
 */
package llc.dalistudio.extensions.ui.animation;

public interface ISupervisableTransitionOrchestrator extends ITransitionOrchestrator {
    void setNextPerformerAffinity(Object transitionAffinity);
    void removePerformersWithAffinity(Object transitionAffinity, TransitionCancelMode mode);
    void removeAllPerformers(TransitionCancelMode mode);
}
