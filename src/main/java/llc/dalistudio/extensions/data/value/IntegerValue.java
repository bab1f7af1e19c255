/*
 * Holds an int that callers read through get, while only subclasses can replace it through
 * setValue.
 */
package llc.dalistudio.extensions.data.value;

public class IntegerValue implements IIntegerValue
{
   // Public Members

    public IntegerValue( int value )
    {
        _value = value;
    }


   // IIntegerValue Members

    @Override
    public int get()
    {
        return _value;
    }


   // Protected Members

    protected void setValue( int value )
    {
        _value = value;
    }


   // Private Members

    private int _value;

}
