package llc.dalistudio.extensions.ui.multipanel;

import android.util.Log;

import java.util.HashSet;

import llc.dalistudio.extensions.android.app.FragmentExtended;
import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

/**
 * Hosts a set of panels that share one index path. A navigation is validated, copied into that
 * shared path and then delivered to every attached panel.
 */
public abstract class MultiPanelFragment extends FragmentExtended {
    private enum State {
        WORKING, // No in-progress operations. Panels may be attached and state navigation may be requested.
        CONFIGURING, // Panels are being attached or detached.
        ITERATING // Panels are currently being iterated; the set of attached panels cannot change until the iteration ends.
    }

    private final INavigationValidator _navigationValidator;
    private final IPanelTransitionOrchestrator _transitionOrchestrator;

    /**
     * The length is fixed at construction from the validator chain. Panels receive this array
     * itself, not a copy, so they see each later navigation in place.
     */
    private final int[] _indexPath;
    private final PanelHost _panelHost;
    private State _state = State.WORKING;

    /**
     * A set, so attaching the same panel twice calls attach only once. The order in which panels
     * are visited is unspecified.
     */
    private final HashSet<IPanel> _panels;
    private final PanelTransitionContext _transitions = new PanelTransitionContext();

    protected MultiPanelFragment(INavigationValidator navigationValidator, IPanelTransitionOrchestrator transitionOrchestrator) {
        final int finalIndexPathLength = navigationValidator.getIndexPathLength();

        _navigationValidator = navigationValidator;
        _transitionOrchestrator = transitionOrchestrator;

        _indexPath = new int[finalIndexPathLength];
        _panelHost = new PanelHost(finalIndexPathLength);

        _panels = new HashSet<>();
    }

    /**
     * Requests a panel be attached into this {@link MultiPanelFragment}. The {@link IPanel#navigateTo(int[], ITransitionOrchestrator)} method will not be called until after the
     * associated {@link IPanel#attach(IPanelHost, int[])} event returns.
     *
     * No hierarchical relationship is established, the child panel's state must be validated by the client's {@link INavigationValidator}.
     *
     * @param panel The panel to attach
     * @throws IllegalStateException If called while a navigation is in progress
     */
    protected final void attachPanel(final IPanel panel) {
        // During a navigation the state is ITERATING. Adding a panel then would modify the set
        // while it is being looped over.
        if (_state != State.WORKING) {
            throw new IllegalStateException();
        }

        // attach runs before the panel is recorded, so a panel whose attach throws is never
        // navigated.
        if (!_panels.contains(panel)) {
            panel.attach(_panelHost, _indexPath);
            _panels.add(panel);
        }
    }

    /**
     * Returns the current state's index path.
     *
     * The caller should either copy the state out or ensure that the index path is immutable until the associated panel returns from its
     * {@link IPanel#navigateTo(int[], ITransitionOrchestrator)} method.
     *
     * @return The current state's index path; changes to this index path will result in undefined behavior.
     */
    protected final int[] peekIndexPath() {
        return _indexPath;
    }

    protected final void copyIndexPath(final int[] buffer) {
        // Copies exactly buffer.length entries, so the buffer must not be longer than the index
        // path or arraycopy throws.
        System.arraycopy(_indexPath, 0, buffer, 0, buffer.length);
    }

    /**
     * Requests navigation to a provided state. The navigation may or may not actually occur, depending on validity constraints defined by the
     * {@link INavigationValidator} and the {@link #onValidateTransition(int[], int[])} method.
     *
     * @param newState The new state to navigate the panel and all of its children to.
     * @return true If the navigation was valid and has been performed
     */
    protected final boolean navigateTo(int[] newState, boolean animate) {
        // A navigation requested from inside a panel or onNavigateTo returns false instead of
        // nesting.
        if (_state != State.WORKING) {
            return false;
        }

        Log.d("---", "BEGIN NAVIGATE...");

        // The validator chain may rewrite newState in place, for example clamping levels, before
        // it is copied. onValidateTransition is only asked if the chain accepted.
        if (!_navigationValidator.validate(_indexPath, newState, 0) || !onValidateTransition(_indexPath, newState)) {
            return false;
        }

        // Set before the orchestrator runs, so attach and navigate requests made while
        // coordinating are rejected.
        _state = State.ITERATING;

        // Check to see if the coordinator should attach itself or detach itself from panel transitions
        if (animate) {
            // Start the coordinator's changing pipeline
            _transitions.prepare();

            // Call the implementation to prime itself
            _transitionOrchestrator.coordinate(_transitions, _indexPath, newState);
        } else {
            // A non-animated navigation cancels any transitions still running from an earlier one.
            _transitions.stop();
        }

        // Copies newState.length entries. A shorter newState leaves the trailing entries of the
        // path unchanged.
        System.arraycopy(newState, 0, _indexPath, 0, newState.length);

        try {
            // Don't signal start until all parties have been accounted for
            final PanelTransitionContext signal;
            // start() is only legal after prepare(), which runs only when animating. If no
            // coordinator was added, the context returns to IDLE and panels get null.
            if (animate && _transitions.start()) {
                // There's some subscribers; notify the change
                signal = _transitions;
            } else {
                // There's no subscribers, don't bother signaling changes
                signal = null;
            }

            if (signal != null) {
                for (IPanel panel : _panels) {
                    // Coordinators fetched during this panel's navigateTo are tagged with it. The
                    // affinity is cleared afterwards so the client callback carries none.
                    signal.setNextPerformerAffinity(panel);
                    panel.navigateTo(_indexPath, signal);
                }

                signal.setNextPerformerAffinity(null);

                // The client receives the caller's array, already rewritten by the validators, not
                // the shared index path.
                onNavigateTo(newState, signal);

            } else {
                for (IPanel panel : _panels) {
                    panel.navigateTo(_indexPath, null);
                }

                // Pass control to the client
                onNavigateTo(newState, null);

            }

        } catch (Exception e) {
            throw e;

        } finally {
            // Restores WORKING even when a panel throws. By then the shared index path already
            // holds the new state.
            _state = State.WORKING;
        }

        Log.d("---", "END NAVIGATE...");

        return true;
    }

    protected boolean onValidateTransition(int[] oldState, int[] newState) {
        return true;
    }

    protected void onNavigateTo(int[] newState, ITransitionOrchestrator transitions) {

    }

    /**
     * The host handed to attached {@link IPanel}s; forwards requests to this container.
     */
    private class PanelHost implements IPanelHost {
        private final int _indexPathLength;

        public PanelHost(int indexPathLength) {
            _indexPathLength = indexPathLength;
        }

        @Override
        public int[] updateProvisionalIndexPath(int[] indexPath) {
            // A null path counts as length 0. If the given array is too short, a fresh zeroed
            // array of the required length is returned without copying. Example: required 3, given
            // length 2, returns new int[3].
            final int length = indexPath != null ? indexPath.length : 0;
            if (length < _indexPathLength) {
                indexPath = new int[_indexPathLength];
            }
            return indexPath;
        }

        @Override
        public int[] peekIndexPath() {
            return MultiPanelFragment.this.peekIndexPath();
        }

        @Override
        public void copyIndexPath(int[] buffer) {
            MultiPanelFragment.this.copyIndexPath(buffer);
        }

        @Override
        public boolean navigateTo(int[] indexPath, boolean animate) {
            // Just forward to the fragment and let it figure everything out
            return MultiPanelFragment.this.navigateTo(indexPath, animate);
        }
    }

    /**
     * Defines a class that can be used to validate panel state. Implementers visit all child panels and determine
     * if their states are valid...
     */
    public interface INavigationValidator {
        /**
         * Gets the number of state values between the start (index 0) and the first index this child is responsible for (index N)
         */
        public int getStateOffset();

        /**
         * Gets the length of the index path required to determine validity of all child state
         */
        public int getIndexPathLength();

        /**
         * @param state The state of the controls to digest
         * @param stateOffset The index that represents the start of the substate that this instance validates
         */
        public void validate(int[] state, int stateOffset);

        /**
         * @param oldState The old state of the controls to digest
         * @param newState The new state of the controls to digest
         * @param stateOffset The index that represents the start of the substate that this instance validates
         * @return true if the navigation should be performed
         */
        public boolean validate(int[] oldState, int[] newState, int stateOffset);
    }

    public interface ISingleStatePanel extends IPanel {
        /**
         * Sets the state offset for this panel.
         * @param finalStateOffset
         */
        public void setStateOffset(int finalStateOffset);
    }
}
