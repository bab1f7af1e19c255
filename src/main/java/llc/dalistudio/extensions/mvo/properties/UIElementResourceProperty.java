/*
 * Connects a ResourceProperty to a target view. applyTo forwards the raw value, the resource id or
 * the cached value to the matching hook. get reads either the live target or the stored value, and
 * cache copies the target's current value into the property so it can be reapplied later.
 */
package llc.dalistudio.extensions.mvo.properties;

public abstract class UIElementResourceProperty<Type, Target> extends ResourceProperty<Type>
{
    public void applyTo(Target target)
    {
        final ResourceKind kind = getResourceKind();
        
        // PASSTHROUGH and a cleared property apply nothing, so the target keeps its own value.
        if( kind != null )
        {
            switch( kind )
            {
                case RAW:
                    onApplyTo(getRaw(), target);
                    break;

                case ID:
                    onApplyTo(getID(), target);
                    break;

                case CACHED:
                    onApplyTo(getCached(), target);
                    break;

            default: break;
            }
        }
    }
    
    public void applyIfPresentTo(Target target)
    {
        if( target != null )
        {
            applyTo(target);
        }
    }
    
    public Type get(Target target)
    {
        Type returnValue = null;
        
        // A live target wins over the stored value, whatever the kind.
        if( target != null )
        {
            returnValue = onGetFrom(target);
        }
        else
        {
            final ResourceKind kind = getResourceKind();

            if( kind != null )
            {
                switch( kind )
                {
                    case RAW:
                        returnValue = getRaw();
                        break;

                    case CACHED:
                        returnValue = getCached();
                        break;

                    case PASSTHROUGH:
                        // Just returns null
                        break;

                // An ID kind, like a property that was never set, throws here because there is no
                // stored object to return.
                default:
                        throw new IllegalStateException();
                }
            }
            else
            {
                throw new IllegalStateException();
            }
        }
        
        return returnValue;
    }
    
    public void cache(Target target)
    {
        final ResourceKind kind = getResourceKind();

        if( kind != null )
        {
            // Only passthrough or already cached properties read the target; RAW and ID keep their
            // own value. After the first call the kind is CACHED, so a later passthrough call
            // leaves the cached value alone.
            switch( kind )
            {
                case PASSTHROUGH:
                case CACHED:
                    setCached(onGetFrom(target));
                    break;

                default: break;
            }
        }
    }
    
    protected abstract void onApplyTo(Type value, Target target);
    protected abstract void onApplyTo(int id, Target target);
    protected abstract Type onGetFrom(Target target);
}
