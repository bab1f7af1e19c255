/*
 * Holds a value in one of four forms: a raw object, a resource id, a value cached from a view, or
 * a passthrough marker under which the view keeps its own value. Each setter switches the kind and
 * drops the fields that belong to the other forms.
 */
package llc.dalistudio.extensions.mvo.properties;

public class ResourceProperty<Type>
{
    public enum ResourceKind { PASSTHROUGH, CACHED, RAW, ID }

    private int _id;

    private ResourceKind _kind;

    private Type _raw = null;
    private Type _cached = null;

    public ResourceKind getResourceKind() { return _kind; }

    public Type getRaw() { return _raw; }
    public Type getCached() { return _cached; }
    public int getID() { return _id; }

    public boolean set(Type value)
    {
        final boolean returnValue;

        // Identity, not equals, decides here: setting the same reference again while RAW returns
        // false and changes nothing.
        if( _kind == ResourceKind.RAW &&
            _raw == value )
        {
            returnValue = false;
        }
        else
        {
            returnValue = true;

            _kind = ResourceKind.RAW;
            _raw = value;
            _cached = null;
        }

        return returnValue;
    }

    public void set(int id)
    {
        _kind = ResourceKind.ID;
        _id = id;
        _raw = null;
        _cached = null;
    }

    public void passthrough()
    {
        // A CACHED property stays CACHED and keeps the value it read from the view.
        if( _kind != ResourceKind.PASSTHROUGH &&
            _kind != ResourceKind.CACHED )
        {
            _kind = ResourceKind.PASSTHROUGH;
            _raw = null;
        }
    }

    protected void setCached(Type value)
    {
        _kind = ResourceKind.CACHED;
        _raw = null;
        _cached = value;
    }

    public void clear()
    {
        _kind = null;
        _raw = null;
        _cached = null;
    }
}
