/*
 * Accepts a presenter to be driven by this coordinator's transition.
 */
package llc.dalistudio.extensions.ui.animation;

public interface ITransitionCoordinator {
    void animateAlongsideTransition(ITransitionPresenter presenter);
}
