/*
 * Locates the bound view by id under a root View and exposes the attached target through
 * peekTarget; subclasses only convert, configure and release the view.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

import llc.dalistudio.extensions.mvo.ui.BaseUIElementBinding;
import llc.dalistudio.extensions.mvo.ui.SingleUIElementBinding;

public abstract class BaseViewBinding<ViewType> extends BaseUIElementBinding<ViewType, View, View> implements SingleUIElementBinding<View, ViewType>
{
    public BaseViewBinding(boolean isRequired, int id)
    {
        super(isRequired);
        _id = id;
    }

    protected final int _id;

    @Override
    public ViewType peekTarget()
    {
        return getTarget();
    }

    @Override
    protected View onPerformAttach(View root)
    {
        View returnValue = null;
        // A null root or a missing id yields null, which is rejected only for required bindings.
        if( root != null )
        {
            returnValue = root.findViewById(_id);
        }

        return returnValue;
    }
}
