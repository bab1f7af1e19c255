/*
 * Fragment base that sets itself as its model's observer from onStart to onStop and passes each
 * state change to onModelStateChanged. Overrides of onModelAttached and onModelDetached must call
 * super, or the lifecycle method throws SuperNotCalledException.
 */
package llc.dalistudio.extensions.mvo.models;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.mvo.ModelFragment;

public abstract class StatefulModelFragment<State, Event, Model extends IDestroyableObservableStatefulModel<State, Event>>
        extends ModelFragment<Model> {
    private final IObservableStatefulModel.Observer<State, Event> _observer = new IObservableStatefulModel.Observer<State, Event>() {
        @Override
        public void onStateChanged(State oldState, State newState, Event stateTransitionEvent) {
            StatefulModelFragment.this.onModelStateChanged(oldState, newState, stateTransitionEvent);
        }
    };
    private boolean _superWasCalled;

    public StatefulModelFragment() {
    }

    public StatefulModelFragment(String modelId) {
        super(modelId);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Model model = getModel();
        // Setting the observer returns any event left pending while the fragment was stopped, so
        // onModelAttached can react to it.
        Event unhandledEvent = model.setObserver(_observer);
        _superWasCalled = false;
        onModelAttached(model, unhandledEvent);
        if (!_superWasCalled) {
            throw new SuperNotCalledException();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final Model model = getModel();
        // Clearing the observer makes later transitions keep their event pending until the next
        // onStart.
        model.setObserver(null);
        _superWasCalled = false;
        onModelDetached(model);
        if (!_superWasCalled) {
            throw new SuperNotCalledException();
        }
    }

    protected abstract void onModelStateChanged(State previousState, State newState, Event stateTransitionEvent);

    protected void onModelAttached(Model model, Event unhandledEvent) {
        _superWasCalled = true;
    }

    protected void onModelDetached(Model model) {
        _superWasCalled = true;
    }
}
