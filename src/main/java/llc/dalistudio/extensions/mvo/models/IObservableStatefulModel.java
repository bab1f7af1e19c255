package llc.dalistudio.extensions.mvo.models;

/**
 * An observed stateful model.
 * <h3>Lifecycle</h3>
 * <ul>
 * <li>Use {@link #setObserver} set the current observer,
 * update it when the state changes.</li>
 * </ul>
 *
 * @param <State> The generic type of the model's state object.
 * @param <Event> The generic type of the model's event object associated with a state change.
 */
public interface IObservableStatefulModel<State, Event> extends IStatefulModel<State> {
    /**
     * Sets the observer.
     */
    public Event setObserver(Observer<State, Event> observer);

    /**
     * A callback interface to receive notifications from the model.
     */
    public interface Observer<State, Event> {
        /**
         * Called when the state of the model has changed.
         */
        public void onStateChanged(State oldState, State newState, Event event);
    }
}
