package llc.dalistudio.extensions.mvo.models;

/**
 * A stateful model.
 * <h3>Lifecycle</h3>
 * <ul>
 * <li>Use {@link #getState} to get the current state of the model.</li>
 * </ul>
 *
 * @param <State> The generic type of the model's state object.
 */
public interface IStatefulModel<State> {
    /**
     * Gets the current state of the model.
     */
    public State getState();
}
