/*
 * Binds one boolean variable, identified by the id, on a view data binding. setValue stores the
 * value and pushes it to the attached binding only when it changes. onAttach sends the stored
 * value to a newly attached binding, so values set while detached are not lost.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.ViewDataBinding;

public class BooleanDataBinding extends DataBinding
{
    private boolean _value;

    public BooleanDataBinding(final boolean isRequired, final int id)
    {
        super(isRequired, id);
        _value = false;
    }

    public BooleanDataBinding(final boolean isRequired, final int id, final boolean value)
    {
        this(isRequired, id);
        _value = value;
    }

    public void setValue(final boolean value)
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
