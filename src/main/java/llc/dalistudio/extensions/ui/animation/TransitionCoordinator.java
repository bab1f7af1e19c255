/*
 * Fans one running animation out to a set of presenters. Presenters join only while the transition
 * is RUNNING, begin at the current progress, get every frame, and are finished together when the
 * run ends. While it runs, a supervisor may tag later joiners and finish the tagged ones, or all,
 * early.
 */
package llc.dalistudio.extensions.ui.animation;

import java.util.HashSet;
import java.util.Iterator;

public class TransitionCoordinator
        extends ReusableTransition
        implements IControllableTransitionCoordinator {

    private final HashSet<ITransitionPresenter> _presenters = new HashSet<>();
    private Object _affinity;


    @Override
    protected void onStartTransition() {

    }

    /**
     * Ignored outside a run and reset when the run finishes, so the tag covers only presenters
     * added later in this run.
     */
    @Override
    public void setNextPerformerAffinity(Object transitionAffinity) {
        if(getTransitionState() == State.RUNNING) {
            _affinity = transitionAffinity;
        }
    }

    @Override
    public void animateAlongsideTransition(ITransitionPresenter presenter) {
        if(getTransitionState() != State.RUNNING) {
            throw new IllegalStateException();
        }

        if(!_presenters.add(presenter)) {
            throw new IllegalArgumentException();
        }

        try {
            presenter.setTransitionAffinity(_affinity);
            // A late joiner begins at the current fraction, e.g. 0.6 rather than 0.
            presenter.beginTransition(getProgress());
        } catch (Exception e) {
            // failures of a single presenter are ignored
        }

    }

    @Override
    public void removePerformersWithAffinity(Object transitionAffinity, TransitionCancelMode mode) {
        if(getTransitionState() == State.RUNNING) {

            boolean isFinished = mode == TransitionCancelMode.FINALIZE;

            // With progress 0.3, CANCEL finishes matching presenters with (0.3, false),
            // SKIP_AND_CANCEL with (1.0, false), FINALIZE with (1.0, true).
            float progress = isFinished || mode == TransitionCancelMode.SKIP_AND_CANCEL? 1.0f: getProgress();

            Iterator<ITransitionPresenter> it = _presenters.iterator();
            while (it.hasNext()) {
                ITransitionPresenter presenter = it.next();
                // Identity comparison, so only the very same tag object matches; a null tag
                // matches presenters added without one.
                if(presenter.getTransitionAffinity() == transitionAffinity) {
                    presenter.finishTransition(progress, isFinished);
                    it.remove();
                }
            }
        }
    }

    @Override
    public void removeAllPerformers(TransitionCancelMode mode) {
        if(getTransitionState() == State.RUNNING) {

            boolean isFinished = mode == TransitionCancelMode.FINALIZE;

            float progress = isFinished || mode == TransitionCancelMode.SKIP_AND_CANCEL? 1.0f: getProgress();

            for (ITransitionPresenter presenter : _presenters) {
                presenter.finishTransition(progress, isFinished);
            }

            _presenters.clear();
        }
    }

    @Override
    protected void onPerformTransition(float progress) {
        for (ITransitionPresenter presenter : _presenters) {
            presenter.presentTransition(progress);
        }
    }

    @Override
    protected void onFinishTransition(float progress, boolean success) {
        _affinity = null;

        // Copied and cleared first, so presenters added from a finish callback, for example after
        // a new start, stay registered and are not finished here.
        HashSet<ITransitionPresenter> finishing = new HashSet<>(_presenters);
        _presenters.clear();

        for (ITransitionPresenter presenter : finishing) {
            presenter.finishTransition(progress, success);
        }
    }
}
