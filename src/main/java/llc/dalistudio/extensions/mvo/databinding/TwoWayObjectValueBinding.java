package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.Bindable;

import llc.dalistudio.extensions.data.observable.IObservableObjectValue;
import llc.dalistudio.extensions.data.observable.IObservableObjectVariable;
import llc.dalistudio.extensions.data.observable.IObservableValue;

/**
 * An implementation of the 2-way binding pattern (POJO) for an object value, where the model
 * requests from the client side (e.g.: view) the current value, which is stored in a member value.
 */
public class TwoWayObjectValueBinding<T>
        extends BaseTwoWayValueBinding<T, IObservableObjectValue<T>>
        implements IObservableObjectVariable<T>
{
    /**
     * Backing value shared by both the model-side and the client-side accessors.
     */
    private T _value;

    public TwoWayObjectValueBinding(final T initial)
    {
        super();
        _value = initial;
    }

    public TwoWayObjectValueBinding(final T initial, final IObservableValue.Observer<IObservableObjectValue<T>> valueObserver)
    {
        this(initial);
        addObserver(valueObserver);
    }

    @Override
    public T get()
    {
        return _value;
    }

    @Override
    public void set(final T value)
    {
        // Model-side change: only the view is notified, and only when isEqual reports a
        // difference.
        if (!isEqual(_value, value))
        {
            _value = value;
            handleClientValueSet();
        }
    }

    @Override
    @Bindable
    public T getValue()
    {
        return _value;
    }

    @Override
    @Bindable
    public void setValue(final T value)
    {
        // Client-side change: only the model observers are notified, and only when isEqual reports
        // a difference.
        if (!isEqual(_value, value))
        {
            _value = value;
            handleClientValueChanged(this);
        }
    }

    /**
     * Compares by reference identity; subclasses can override this to compare by value. Both
     * arguments may be null.
     */
    protected boolean isEqual(final T first, final T second)
    {
        return first == second;
    }

}
