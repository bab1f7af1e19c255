/*
 * Binds one int variable on a view data binding. setValue pushes a changed value to the attached
 * binding, or only stores it while detached, and onAttach writes the stored value, which starts at
 * 0.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.ViewDataBinding;

public class BoundIntBinding extends DataBinding
{
    private int _value;

    public BoundIntBinding(final boolean isRequired, final int id)
    {
        super(isRequired, id);
        _value = 0;
    }

    public void setValue(final int value)
    {
        // Setting the value that is already stored, for example 5 after 5, does nothing, so the
        // view is not asked to rebind.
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
