/*
 * Looks up a view by id under a root view and passes it on as a plain Object, so subclasses can
 * cast it to an interface type rather than to a View subclass.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

import llc.dalistudio.extensions.mvo.ui.BaseUIElementBinding;
import llc.dalistudio.extensions.mvo.ui.SingleUIElementBinding;

public abstract class BaseInterfaceViewBinding<ViewType> extends BaseUIElementBinding<ViewType, Object, View> implements SingleUIElementBinding<View, ViewType>
{
    public BaseInterfaceViewBinding(boolean isRequired, int id)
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
        // A null root yields no view, which fails only for required bindings.
        if( root != null )
        {
            returnValue = root.findViewById(_id);
        }

        return returnValue;
    }

    protected enum ValueSource { MODEL, VIEW }
}
