/*
 * Treats several bindings as one, attaching and detaching each of them in array order against the
 * same root.
 */
package llc.dalistudio.extensions.mvo.ui;

public class BaseUIElementGroupBinding<UI>
{
    @SuppressWarnings("unchecked")
    @SafeVarargs
    public BaseUIElementGroupBinding(UIElementBinding<UI>... bindings)
    {
        // The array is copied, so later changes to the caller's array do not alter the group.
        _elements = bindings.clone();
    }

    protected final UIElementBinding<UI>[] _elements;
    
    public void attach(UI ui)
    {
        for( int i = 0, size = _elements.length; i < size; ++i )
        {
            _elements[i].attach(ui);
        }
    }
    
    public void detach()
    {
        for( int i = 0, size = _elements.length; i < size; ++i )
        {
            _elements[i].detach();
        }
    }
}
