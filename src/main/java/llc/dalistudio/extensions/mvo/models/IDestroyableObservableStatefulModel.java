package llc.dalistudio.extensions.mvo.models;

import llc.dalistudio.extensions.mvo.IDestroyable;

/**
 * A model that can be destroyed and observed.
 *
 * @param <State> The generic type of the model's state object.
 * @param <Event> The generic type of the model's event object associated with a state change.
 */
public interface IDestroyableObservableStatefulModel<State, Event>
    extends IObservableStatefulModel<State, Event>, IDestroyable {
}
