package llc.dalistudio.extensions.mvo.models;

/**
 * A stateful model that can be destroyed.
 * <h3>Lifecycle</h3>
 * <ul>
 * <li>Call {@link #destroy} when the object is no longer in use to release resources.</li>
 * </ul>
 *
 * @param <State> The generic type of the model's state object.
 * @param <Event> The generic type of the model's event object associated with a state change.
 */
public abstract class DestroyableStatefulModel<State, Event> extends StatefulModel<State, Event>
    implements IDestroyableObservableStatefulModel<State, Event> {

    /**
     * Creates a stateful model with an initial state.
     */
    public DestroyableStatefulModel(State state) {
        super(state);
    }

    /**
     * Creates a stateful model from a persistent state.
     */
    public DestroyableStatefulModel(PersistentState<State> persistentState) {
        super(persistentState);
    }

    /**
     * Redeclared abstract so every concrete model must supply its own cleanup, the release point
     * named in the lifecycle above.
     */
    @Override
    public abstract void destroy();
}
