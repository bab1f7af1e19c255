/*
 * Collects the transition coordinators registered for one navigation, keyed by index, and hands
 * them out to panels while running. Calls must go prepare, then addTransition for each
 * coordinator, then start; start enters RUNNING only if at least one coordinator was added. Before
 * each panel looks up a coordinator, setNextPerformerAffinity names that panel, and every lookup
 * passes the value on. stop cancels and clears all coordinators.
 */
package llc.dalistudio.extensions.ui.multipanel;

import android.util.Log;
import android.util.SparseArray;

import llc.dalistudio.extensions.ui.animation.IControllableTransitionCoordinator;
import llc.dalistudio.extensions.ui.animation.ITransitionCoordinator;
import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionCancelMode;

public class PanelTransitionContext implements IPanelTransitionContext, ITransitionOrchestrator {
    private enum State {
        IDLE,
        STARTING,
        RUNNING,
        STOPPING
    }

    private State _state = State.IDLE;
    private final SparseArray<IControllableTransitionCoordinator> _transitions = new SparseArray<>();
    private Object _affinity;

    /**
     * Returns null when nothing is registered at index; a found coordinator first receives the
     * object last given to setNextPerformerAffinity.
     */
    @Override
    public ITransitionCoordinator getTransitionCoordinator(int index) {
        IControllableTransitionCoordinator res = _transitions.get(index);

        Log.d("--", "GTC: " + _transitions.size() + " " + res);

        if (res != null) {
            res.setNextPerformerAffinity(_affinity);
        }
        return res;
    }

    @Override
    public void addTransition(int index, IControllableTransitionCoordinator transitionCoordinator) {
        // Coordinators may only be added between prepare and start.
        if (_state != State.STARTING) {
            throw new IllegalStateException();
        }

        _transitions.put(index, transitionCoordinator);
    }

    /**
     * Calling this twice without start throws, because stop rejects the STARTING state.
     */
    public void prepare() {
        // Cancel any transitions that are still running
        stop();

        _state = State.STARTING;
    }

    // Returns true if events are about to be issued...
    public boolean start() {
        if (_state != State.STARTING) {
            throw new IllegalStateException();
        }

        // With no coordinators the context goes back to IDLE and returns false, so the caller
        // navigates without a context.
        if (_transitions.size() > 0) {
            _state = State.RUNNING;
            return true;
        } else {
            _state = State.IDLE;
            return false;
        }
    }

    /**
     * The value stays until replaced, so callers set it before each panel and reset it to null
     * afterward.
     */
    public void setNextPerformerAffinity(Object value) {
        _affinity = value;
    }

    public void stop() {
        // Don't iterate over collection and allow modification at the same time!
        if (_state == State.RUNNING) {
            _state = State.STOPPING;
            final int count = _transitions.size();
            for (int i = 0; i < count; i++) {
                _transitions.valueAt(i).stop(TransitionCancelMode.CANCEL);
            }
            // Clearing after the loop leaves the context empty for the next prepare.
            _transitions.clear();
            _state = State.IDLE;
        } else {
            // stop does nothing when IDLE but throws in STARTING or STOPPING, including a nested
            // stop made from a coordinator's cancel.
            if (_state != State.IDLE) {
                throw new IllegalStateException();
            }
        }
    }
}
