/*
 * Holds a model's current state and delivers each transition, with the event that caused it, to a
 * single observer. A transition that happens while no observer is set leaves its event pending,
 * and the next observer change hands it back. A model built from PersistentState starts with a
 * null state until thaw succeeds, and setState refuses to run before then.
 */
package llc.dalistudio.extensions.mvo.models;

import llc.dalistudio.extensions.mvo.FrozenState;

public abstract class StatefulModel<State, Event> implements IObservableStatefulModel<State, Event> {
    static public class PersistentState<TState> extends FrozenState {
        public TState state;

        public PersistentState() {
            this.state = null;
        }
        public PersistentState(TState state) {
            this.state = state;
        }
    }

    private State _state;
    private State _frozenState;
    private Observer<State, Event> _observer;
    private Event _unhandledEvent;

    protected StatefulModel(State initialState) {
        _state = initialState;
    }

    /**
     * onThaw may run inside this constructor, before any subclass fields are initialized; if
     * thaw() returns false the state stays null.
     */
    protected StatefulModel(PersistentState<State> persistentState) {
        _state = null;
        _frozenState = persistentState.state;
        thaw(persistentState);
    }

    protected final void thaw(PersistentState<State> persistentState) {
        if (persistentState.thaw()) {
            executeThaw();
        }
    }

    protected static <T extends FrozenState> T freeze(T thawedState) {
        thawedState.freeze();
        return thawedState;
    }

    @Override
    public State getState() {
        return _state;
    }

    @Override
    public Event setObserver(Observer<State, Event> observer) {
        // Only one event is kept pending: two setState calls with no observer leave only the
        // second event to return. Setting the same observer again returns null and leaves the
        // pending event in place.
        if (_observer != observer) {
            _observer = observer;
            final Event unhandledEvent = _unhandledEvent;
            _unhandledEvent = null;
            onObserverChanged(observer, unhandledEvent);
            return unhandledEvent;
        }
        return null;
    }

    protected final void setState(State newState, Event stateTransitionEvent) {
        // A null state means the model has not been thawed yet, so transitions are rejected until
        // executeThaw has run.
        if (_state == null) {
            throw new IllegalStateException();
        }
        if (newState == null) {
            throw new IllegalArgumentException();
        }
        State oldState = _state;
        _state = newState;
        if (_observer != null) {
            _observer.onStateChanged(oldState, newState, stateTransitionEvent);
        } else {
            // Replaces any earlier pending event instead of queueing it.
            _unhandledEvent = stateTransitionEvent;
        }
    }

    protected void onObserverChanged(Observer<State, Event> observer, Event unhandledEvent) {
    }

    protected abstract void onThaw(State frozenState);

    /**
     * Always restores the state captured by the constructor, not the state of the argument passed
     * to thaw; the current state must still be null.
     */
    private void executeThaw() {
        State frozenState = _frozenState;
        if (_state != null) {
            throw new IllegalStateException();
        }
        if (frozenState == null) {
            throw new IllegalArgumentException();
        }
        onThaw(frozenState);
        _state = frozenState;
    }
}
