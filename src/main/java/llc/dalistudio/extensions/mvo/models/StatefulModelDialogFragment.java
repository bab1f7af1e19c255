/*
 * Dialog fragment that owns a model kept in a data retainer under the given tag, so a model
 * already held by the retainer is reused instead of being built again. The fragment observes the
 * model between onStart and onStop and passes each transition to onModelStateChanged. onDestroy
 * lets the retainer finish and clears both references. Overrides of onModelAttached and
 * onModelDetached must call super, or the lifecycle method throws SuperNotCalledException.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Bundle;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.android.app.FragmentDataRetainer;
import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.mvo.FragmentDestroyableDataRetainer;

public abstract class StatefulModelDialogFragment<State, Event, Model extends IDestroyableObservableStatefulModel<State, Event>> extends AlertDialogFragment {
    private final String _modelTag;
    private final IObservableStatefulModel.Observer<State, Event> _observer = new IObservableStatefulModel.Observer<State, Event>() {
        @Override
        public void onStateChanged(State oldState, State newState, Event stateTransitionEvent) {
            StatefulModelDialogFragment.this.onModelStateChanged(oldState, newState, stateTransitionEvent);
        }
    };
    private FragmentDataRetainer<Model> _modelRetainer;
    private Model _model;
    private boolean _superWasCalled;

    public StatefulModelDialogFragment(String modelTag) {
        _modelTag = modelTag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentDataRetainer<Model> modelRetainer = new FragmentDestroyableDataRetainer<>(this, _modelTag, savedInstanceState);
        _modelRetainer = modelRetainer;
        // A null result means the retainer holds no model, so a new one is created and stored;
        // onModelCreated runs in both cases.
        Model model = _model = modelRetainer.get();
        if (model == null) {
            _model = model = onCreateModel(savedInstanceState);
            modelRetainer.put(model);
        }
        onModelCreated(model);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the retainer record what it needs in the outgoing bundle so the next onCreate can
        // find the model again.
        _modelRetainer.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Model model = _model;
        // Any event raised while no observer was set comes back here and is passed on to
        // onModelAttached.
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
        final Model model = _model;
        model.setObserver(null);
        _superWasCalled = false;
        onModelDetached(model);
        if (!_superWasCalled) {
            throw new SuperNotCalledException();
        }
    }

    @Override
    public void onDestroy() {
        // After this getModel returns null, so no callback may use the model once the fragment is
        // destroyed.
        FragmentDataRetainer<Model> modelRetainer = _modelRetainer;
        modelRetainer.onDestroy();
        _modelRetainer = null;
        _model = null;

        super.onDestroy();
    }

    protected abstract Model onCreateModel(Bundle savedInstanceState);

    protected void onModelCreated(Model model) {
    }

    protected Model getModel() {
        return _model;
    }

    protected void onModelAttached(Model model, Event unhandledEvent) {
        _superWasCalled = true;
    }

    protected abstract void onModelStateChanged(State previousState, State newState, Event stateTransitionEvent);

    protected void onModelDetached(Model model) {
        _superWasCalled = true;
    }
}
