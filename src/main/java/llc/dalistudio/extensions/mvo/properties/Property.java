/*
 * Holds one optional value: set stores it and marks the kind RAW, while clear returns both kind
 * and value to null.
 */
package llc.dalistudio.extensions.mvo.properties;

public class Property<Type>
{
    public enum ResourceKind { RAW }

    private ResourceKind _kind;

    private Type _raw = null;

    public ResourceKind getResourceKind() { return _kind; }

    public Type getRaw() { return _raw; }

    public void set(Type value)
    {
        _kind = ResourceKind.RAW;
        _raw = value;
    }

    public void clear()
    {
        _kind = null;
        _raw = null;
    }
}
