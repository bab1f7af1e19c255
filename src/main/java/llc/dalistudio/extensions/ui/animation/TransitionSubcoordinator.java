/*
 * A presenter that is itself a coordinator: it collects child presenters before its run and passes
 * begin, each frame and finish on to them once a parent coordinator begins it. Adding a child
 * moves it to WAITING, which willAnimate reports; begin moves it to RUNNING, finish back to IDLE.
 * Each child carries the subtransition affinity current when it was added, and
 * cancelSubtransitions matches on that tag.
 */
package llc.dalistudio.extensions.ui.animation;

import java.util.HashSet;
import java.util.Iterator;

public class TransitionSubcoordinator extends TransitionPresenter implements ITransitionCoordinator {

    private enum State {
        IDLE,
        WAITING,
        RUNNING
    }

    private final HashSet<ITransitionPresenter> _presenters = new HashSet<>();

    private State _state = State.IDLE;
    private Object _subtransitionAffinity;
    /**
     * Last progress seen, used to finish children cancelled mid-run.
     */
    private float _progress;

    @Override
    public void animateAlongsideTransition(ITransitionPresenter presenter) {
        // Unlike TransitionCoordinator, children must be added before the run begins, not during
        // it.
        if(_state == State.RUNNING) {
            throw new IllegalStateException();
        }

        if(!_presenters.add(presenter)) {
            throw new IllegalArgumentException();
        }

        _state = State.WAITING;
        presenter.setTransitionAffinity(_subtransitionAffinity);
    }

    public void setSubtransitionAffinity(Object subtransitionAffinity) {
        _subtransitionAffinity = subtransitionAffinity;
    }

    public boolean willAnimate() {
        return _state == State.WAITING;
    }

    public void cancelSubtransitions(Object subtransitionAffinity) {

        if(_state == State.IDLE) {
            return;
        }

        Iterator<ITransitionPresenter> it = _presenters.iterator();
        while (it.hasNext()) {
            ITransitionPresenter presenter = it.next();

            // While RUNNING a matching child is finished unsuccessfully at the last progress;
            // while WAITING it is only dropped.
            if(presenter.getTransitionAffinity() == subtransitionAffinity) {
                if(_state == State.RUNNING) {
                    presenter.finishTransition(_progress, false);
                }
                it.remove();
            }
        }

        // With no child left waiting, willAnimate turns false and TransitionSuborcherstrator.start
        // skips it; a RUNNING one stays RUNNING even when emptied.
        if(_state == State.WAITING && _presenters.size() == 0) {
            _state = State.IDLE;
        }
    }

    @Override
    protected void onBeginTransition(float progress) {
        // WAITING is reached only by adding a child, and is reset to IDLE once none remain, so a
        // run begins only with queued children.
        if(_state != State.WAITING) {
            throw new IllegalStateException();
        }

        _state = State.RUNNING;
        // The affinity is cleared on begin, so children added in later passes are untagged unless
        // it is set again, as TransitionSuborcherstrator does on each pass.
        _subtransitionAffinity = null;
        _progress = progress;

        for (ITransitionPresenter presenter : _presenters) {
            presenter.beginTransition(progress);
        }
    }

    @Override
    protected void onPresentTransition(float progress) {
        if(_state != State.RUNNING) {
            throw new IllegalStateException();
        }

        _progress = progress;

        for (ITransitionPresenter presenter : _presenters) {
            presenter.presentTransition(progress);
        }
    }

    @Override
    protected void onFinishTransition(float progress, boolean success) {
        if(_state != State.RUNNING) {
            throw new IllegalStateException();
        }

        _state = State.IDLE;
        for (ITransitionPresenter presenter : _presenters) {
            presenter.finishTransition(progress, success);
        }

        _presenters.clear();
    }
}
