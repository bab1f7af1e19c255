/*
 * Binds one object variable on a view data binding and also tracks whether any value was ever set.
 * Until a value is set, onAttach leaves the variable untouched, so the layout keeps its own
 * default. After that, the stored value, even null, is written on every attach.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.ViewDataBinding;

public class ObjectDataBinding<Type> extends DataBinding
{
    private boolean _valueWasSet;
    private Type _value;

    public ObjectDataBinding(final boolean isRequired, final int id)
    {
        super(isRequired, id);
        _valueWasSet = false;
        _value = null;
    }

    public ObjectDataBinding(final boolean isRequired, final int id, final Type value)
    {
        super(isRequired, id);
        _valueWasSet = true;
        _value = value;
    }

    public boolean wasValueSet()
    {
        return _valueWasSet;
    }

    public Type getValue()
    {
        return _value;
    }

    public void setValue(final Type value)
    {
        // The first call always pushes, even null after a null start. Later calls compare by
        // reference, so an equal but distinct object is still pushed.
        if (!_valueWasSet || (_value != value))
        {
            _valueWasSet = true;
            _value = value;

            final ViewDataBinding target = getTarget();
            if (target != null)
            {
                target.setVariable(_id, value);
            }
        }
    }

    @Override
    protected ViewDataBinding onAttach(final ViewDataBinding viewDataBinding)
    {
        if (_valueWasSet)
        {
            viewDataBinding.setVariable(_id, _value);
        }

        return viewDataBinding;
    }

}
