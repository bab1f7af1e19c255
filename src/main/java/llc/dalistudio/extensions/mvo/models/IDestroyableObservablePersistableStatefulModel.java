package llc.dalistudio.extensions.mvo.models;

import llc.dalistudio.extensions.mvo.IPersistable;

/**
 * A model that can be destroyed and observed and saved to persistent state.
 *
 * @param <State> The generic type of the model's state object.
 * @param <Event> The generic type of the model's event object associated with a state change.
 */
public interface IDestroyableObservablePersistableStatefulModel<State, Event>
    extends IDestroyableObservableStatefulModel<State, Event>, IPersistable {
}
