/*
 * Binds one float variable on a view data binding. setValue pushes a changed value to the attached
 * binding, or only stores it while detached, and onAttach writes the stored value, which starts at
 * 0.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.ViewDataBinding;

public class BoundFloatBinding extends DataBinding
{
    private float _value;

    public BoundFloatBinding(final boolean isRequired, final int id)
    {
        super(isRequired, id);
        _value = 0;
    }

    public void setValue(final float value)
    {
        // Because the check uses !=, NaN never equals itself, so setting NaN twice pushes it both
        // times.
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
