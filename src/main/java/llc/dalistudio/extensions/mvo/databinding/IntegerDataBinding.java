/*
 * Binds one int variable on a view data binding, with an optional starting value. setValue pushes
 * the value only when it changes and only while a binding is attached. onAttach writes the stored
 * value, so for example a value of 3 set while detached appears as soon as a binding attaches.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.ViewDataBinding;

public class IntegerDataBinding extends DataBinding
{
    private int _value;

    public IntegerDataBinding(final boolean isRequired, final int id)
    {
        super(isRequired, id);
        _value = 0;
    }

    public IntegerDataBinding(final boolean isRequired, final int id, final int value)
    {
        this(isRequired, id);
        _value = value;
    }

    public void setValue(final int value)
    {
        if (_value != value)
        {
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
        viewDataBinding.setVariable(_id, _value);
        return viewDataBinding;
    }

}
