/*
 * Steps a coordinator drives on a presenter, plus the affinity tag used to pick presenters for
 * removal.
 */
package llc.dalistudio.extensions.ui.animation;

public interface ITransitionPresenter {

    void beginTransition(float progress);

    void presentTransition(float progress);

    void finishTransition(float progress, boolean success);

    void setTransitionAffinity(final Object affinity);

    Object getTransitionAffinity();
}
