/*
 * Adds tagging of later presenters with an affinity and ending presenters by that tag or all
 * together.
 */
package llc.dalistudio.extensions.ui.animation;

public interface ISupervisableTransitionCoordinator extends ITransitionCoordinator {
    void setNextPerformerAffinity(Object transitionAffinity);
    void removePerformersWithAffinity(Object transitionAffinity, TransitionCancelMode mode);
    void removeAllPerformers(TransitionCancelMode mode);
}
