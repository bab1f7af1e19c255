package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.Bindable;

import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.IObservableBooleanVariable;
import llc.dalistudio.extensions.data.observable.IObservableValue;

/**
 * An implementation of the 2-way binding pattern (POJO) for a boolean value, where the model
 * requests from the client side (e.g.: view) the current value, which is stored in a member value.
 */
public class TwoWayBooleanValueBinding extends BaseTwoWayValueBinding<Boolean, IObservableBooleanValue>
        implements IObservableBooleanVariable
{
    /**
     * Backing value shared by the model-side set/get and the client-side getValue/setValue.
     */
    private boolean _value;

    public TwoWayBooleanValueBinding(final boolean initialValue)
    {
        super();
        _value = initialValue;
    }

    public TwoWayBooleanValueBinding(
            final boolean initialValue,
            final IObservableValue.Observer<IObservableBooleanValue> valueObserver)
    {
        this(initialValue);
        addObserver(valueObserver);
    }

    @Override
    public void set(final boolean value)
    {
        // Model-side change: only the view is notified.
        if (_value != value)
        {
            _value = value;
            handleClientValueSet();
        }
    }

    @Override
    public boolean get()
    {
        return _value;
    }

    @Bindable
    @Override
    public Boolean getValue()
    {
        return _value;
    }

    @Override
    public void setValue(final Boolean value)
    {
        // The unboxing of a null value throws NullPointerException. A client-side change notifies
        // only the model observers.
        if (_value != value)
        {
            _value = value;
            handleClientValueChanged(this);
        }
    }
}
