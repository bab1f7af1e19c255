/*
 * Activity base that builds its UI once the model exists and connects itself as the model's
 * observer while visible. The model is attached in onStart or onResume and detached in onPause
 * when the activity is finishing or changing configuration, otherwise in onStop. A flag makes each
 * attach and detach happen once per cycle. Overrides of onModelAttached and onModelDetached must
 * call super, or the lifecycle method throws SuperNotCalledException.
 */
package llc.dalistudio.extensions.mvo.models;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.mvo.ModelActivity;

public abstract class StatefulModelActivity<State, Event, Model extends IDestroyableObservableStatefulModel<State, Event>> extends ModelActivity<Model> {
    private final IObservableStatefulModel.Observer<State, Event> _observer = new IObservableStatefulModel.Observer<State, Event>() {
        @Override
        public void onStateChanged(State oldState, State newState, Event stateTransitionEvent) {
            StatefulModelActivity.this.onModelStateChanged(oldState, newState, stateTransitionEvent);
        }
    };
    /**
     * Guards against attaching twice (onStart then onResume) and detaching twice (onPause then
     * onStop).
     */
    private boolean _isModelAttached = false;
    private boolean _superWasCalled;

    @Override
    protected final void onPostModelCreated(Bundle savedInstanceState) {
        // The UI is inflated with no parent container and becomes the whole content view.
        View view = onCreateUI(getLayoutInflater(), null, savedInstanceState);
        super.setContentView(view);
    }

    @Override
    protected final void onViewCreated(View view) {
        super.onViewCreated(view);
        onUICreated(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        attachModelIfNeeded();
    }

    @Override
    protected void onSaveInputState(Model model) {
        super.onSaveInputState(model);
    }

    @Override
    protected void onPause() {
        // Detaching early here stops state callbacks while the activity is being torn down; in
        // other cases the observer stays set until onStop.
        if (isFinishing() || isChangingConfigurations()) {
            detachModelIfNeeded();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachModelIfNeeded();
    }

    @Override
    protected void onStop() {
        detachModelIfNeeded();
        super.onStop();
    }

    private void attachModelIfNeeded() {
        if (!_isModelAttached) {
            _isModelAttached = true;
            final Model model = getModel();
            Event unhandledEvent = model.setObserver(_observer);
            // Reset before the callback so the check below sees whether the override reached the
            // base method, which sets it to true.
            _superWasCalled = false;
            onModelAttached(model, unhandledEvent);
            if (!_superWasCalled) {
                throw new SuperNotCalledException();
            }
        }
    }

    private void detachModelIfNeeded() {
        if (_isModelAttached) {
            _isModelAttached = false;
            final Model model = getModel();
            model.setObserver(null);
            _superWasCalled = false;
            onModelDetached(model);
            if (!_superWasCalled) {
                throw new SuperNotCalledException();
            }
        }
    }

    @Override
    protected abstract void onDestroyView();

    protected void onUICreated(View view) {
    }

    protected abstract View onCreateUI(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void onModelStateChanged(State previousState, State newState, Event stateTransitionEvent);

    protected void onModelAttached(Model model, Event unhandledEvent) {
        _superWasCalled = true;
    }

    protected void onModelDetached(Model model) {
        _superWasCalled = true;
    }

    protected void onDestroyOptionsMenu() {
    }
}
