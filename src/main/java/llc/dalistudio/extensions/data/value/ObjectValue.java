/*
 * Holds a reference of type T, stored as given, that callers read through get; only subclasses
 * replace it through setValue.
 */
package llc.dalistudio.extensions.data.value;

public class ObjectValue<T> implements IObjectValue<T>
{
   // Public Members

    public ObjectValue( T value )
    {
        _value = value;
    }


   // IObjectValue Members

    @Override
    public T get()
    {
        return _value;
    }


   // Protected Members

    protected void setValue( T value )
    {
        _value = value;
    }


   // Private Members

    private T _value;

}
