/*
 * Boolean value that tells registered observers whenever its stored value actually changes,
 * passing itself to each through a shared dispatcher.
 */
package llc.dalistudio.extensions.data.observable;

import llc.dalistudio.extensions.data.value.BooleanValue;

/**
 * Represents observable boolean value.
 */
public class ObservableBooleanValue extends BooleanValue implements IObservableBooleanValue {
    private final ObservableValueEventDispatcher<IObservableBooleanValue> _observers = new ObservableValueEventDispatcher<>();

    public ObservableBooleanValue(boolean initialValue) {
        super(initialValue);
    }

    @Override
    public void addObserver(Observer observer) {
        _observers.addObserver(observer);
    }
    @Override
    public void removeObserver(Observer observer) {
        _observers.removeObserver(observer);
    }

    @Override
    protected void setValue(boolean value) {
        // Equal writes are ignored, so observers never receive a change that leaves the value the
        // same.
        if (value != get()) {
            super.setValue(value);
            _observers.dispatchEvent(this);
        }
    }
}
