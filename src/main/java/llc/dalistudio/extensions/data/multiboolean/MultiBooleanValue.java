/*
 * Derives one boolean from a list of input booleans and exposes it as an observable value.
 * Observable inputs share one observer, so their changes trigger recalculation; each add, change
 * or removal recomputes through onCalculateValue and passes the result to setValue, which notifies
 * only when it flips.
 */
package llc.dalistudio.extensions.data.multiboolean;

import java.util.ArrayList;

import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.IObservableValue;
import llc.dalistudio.extensions.data.observable.ObservableBooleanValue;
import llc.dalistudio.extensions.data.value.IBooleanValue;

/**
 * Calculate boolean value by using list of boolean values.
 */
public abstract class MultiBooleanValue extends ObservableBooleanValue {
    private final ArrayList<IBooleanValue> _values = new ArrayList<>();
    /**
     * One shared instance, so removeValue can unsubscribe it by identity.
     */
    private final IObservableValue.Observer<IObservableBooleanValue> _observer = new IObservableValue.Observer<IObservableBooleanValue>() {
        @Override
        public void onValueChanged(IObservableBooleanValue observable) { MultiBooleanValue.this.handleValueChanged(observable); }
    };

    private final boolean _defaultValue;

    public MultiBooleanValue(boolean defaultResult) {
        super(defaultResult);
        _defaultValue = defaultResult;
    }

    public MultiBooleanValue(boolean defaultResult, IBooleanValue... values) {
        this(defaultResult);

        // Overloads are chosen by static type, so this runtime check is what subscribes observable
        // inputs.
        for (IBooleanValue valueRepresentation : values) {
            if (valueRepresentation instanceof IObservableBooleanValue) {
                addValue((IObservableBooleanValue)valueRepresentation);
            } else {
                addValue(valueRepresentation);
            }
        }
    }

    public void addValue(IObservableBooleanValue value) {
        value.addObserver(_observer);
        addValue((IBooleanValue) value);
    }

    /**
     * Removing first keeps each input once; this overload never subscribes, so observables passed
     * by static type IBooleanValue go unwatched.
     */
    public void addValue(IBooleanValue value) {
        _values.remove(value);
        _values.add(value);
        setValue(this.onValueAdded(_values, value));
    }

    public void removeValue(IBooleanValue value) {
        if (value instanceof IObservableBooleanValue) {
            ((IObservableBooleanValue)value).removeObserver(_observer);
        }

        _values.remove(value);

        // With no inputs left the default is restored: an AND with default true over inputs true
        // and false gives false, true after removing false, then true again when empty.
        if (_values.size() > 0) {
            setValue(this.onValueRemoved(_values, value));
        } else {
            setValue(_defaultValue);
        }
    }

    private void handleValueChanged(IObservableBooleanValue observable) {
        setValue(this.onValueChanged(_values, observable));
    }

    protected abstract boolean onCalculateValue(ArrayList<IBooleanValue> values);

    /**
     * Each hook defaults to a full recalculation over the live list.
     */
    protected boolean onValueAdded(ArrayList<IBooleanValue> values, IBooleanValue value) {
        return onCalculateValue(values);
    }

    protected boolean onValueChanged(ArrayList<IBooleanValue> values, IBooleanValue value) {
        return onCalculateValue(values);
    }

    protected boolean onValueRemoved(ArrayList<IBooleanValue> values, IBooleanValue value) {
        return onCalculateValue(values);
    }
}
