/*
 * Base for bindings that set one variable, identified by its id, on a ViewDataBinding. Attaching
 * passes the binding through unchanged and detaching does nothing, so subclasses write their
 * values in onAttach.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.ViewDataBinding;

import llc.dalistudio.extensions.mvo.ui.BaseUIElementBinding;

public abstract class DataBinding extends BaseUIElementBinding<ViewDataBinding, ViewDataBinding, ViewDataBinding>
{
    protected final int _id;

    public DataBinding(final boolean isRequired, final int id)
    {
        super(isRequired);
        _id = id;
    }

    @Override
    protected ViewDataBinding onPerformAttach(final ViewDataBinding viewDataBinding)
    {
        return viewDataBinding;
    }

    @Override
    protected void onDetach(final ViewDataBinding binding)
    {
    }

}
