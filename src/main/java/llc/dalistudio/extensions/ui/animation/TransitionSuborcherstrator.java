/*
 * Stands between callers and an upstream orchestrator for one pass. After prepare, looking up an
 * id that the upstream can animate returns a kept TransitionSubcoordinator on which callers queue
 * presenters. start detaches the upstream and hands each subcoordinator with queued presenters to
 * the upstream coordinator for its id.
 */
package llc.dalistudio.extensions.ui.animation;

import android.util.Log;
import android.util.SparseArray;

public class TransitionSuborcherstrator
        implements ITransitionOrchestrator
{
    /**
     * Keyed by target id and kept across passes; entries are never removed.
     */
    private final SparseArray<TransitionSubcoordinator> _coordinators = new SparseArray<>();
    private Object _affinity;
    private ITransitionOrchestrator _orchestrator;

    public void prepare(ITransitionOrchestrator orchestrator) {
        _orchestrator = orchestrator;
    }

    public void setSubtransitionAffinity(Object affinity) {
        // The identity check skips pushing an unchanged tag to every subcoordinator.
        if(_affinity != affinity) {
            _affinity = affinity;
            int size = _coordinators.size();
            for(int i = 0; i < size; ++i) {
                _coordinators.valueAt(i).setSubtransitionAffinity(affinity);
            }
        }
    }

    @Override
    public ITransitionCoordinator getTransitionCoordinator(int targetId) {
        ITransitionOrchestrator orchestrator = _orchestrator;
        if(orchestrator == null) {
            return null;
        }

        ITransitionCoordinator coordinator = orchestrator.getTransitionCoordinator(targetId);
        Log.d("---", "GTC: " + targetId + " -> " + coordinator);
        if(coordinator == null) {
            return null;
        }

        TransitionSubcoordinator tsc = _coordinators.get(targetId);
        if(tsc == null) {
            tsc = new TransitionSubcoordinator();
            tsc.setSubtransitionAffinity(_affinity);
            _coordinators.put(targetId, tsc);
        }

        return tsc;
    }

    public void start() {
        ITransitionOrchestrator orchestrator = _orchestrator;
        if(orchestrator == null) {
            return;
        }

        // Detached first, so lookups return null until prepare is called again.
        _orchestrator = null;
        // The subcoordinators drop their affinity when they begin, so it is forgotten here too and
        // the next pass pushes its affinity again, even an unchanged one.
        _affinity = null;
        int size = _coordinators.size();
        for(int i = 0; i < size; ++i) {
            TransitionSubcoordinator tsc = _coordinators.valueAt(i);
            if(tsc.willAnimate() == false) {
                continue;
            }

            // If the upstream is a TransitionCoordinator it must be RUNNING here, or
            // animateAlongsideTransition throws; a subcoordinator whose id has no coordinator now
            // keeps its queued presenters for a later pass.
            ITransitionCoordinator coordinator = orchestrator.getTransitionCoordinator(_coordinators.keyAt(i));
            if(coordinator != null) {
                Log.d("---", "ANIMATE: " + _coordinators.keyAt(i));
                coordinator.animateAlongsideTransition(tsc);
            }
        }
    }

    public void cancelSubtransitions(Object affinity) {
        int size = _coordinators.size();
        for(int i = 0; i < size; ++i) {
            _coordinators.valueAt(i).cancelSubtransitions(affinity);
        }
    }
}
