/*
 * Lets a Property push itself onto a target: applyTo calls the subclass hook with the raw value,
 * and does nothing while the property is cleared or was never set.
 */
package llc.dalistudio.extensions.mvo.properties;

public abstract class UIElementProperty<Type, Target> extends Property<Type>
{
    public void applyTo(Target target)
    {
        final ResourceKind kind = getResourceKind();
        
        if( kind != null )
        {
            switch( kind )
            {
                case RAW:
                    onApplyTo(getRaw(), target);
                    break;

            default: break;
            }
        }
    }
    
    protected abstract void onApplyTo(Type value, Target target);
}
