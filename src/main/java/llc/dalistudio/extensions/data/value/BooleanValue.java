/*
 * Holds a boolean that callers read through get, while only subclasses can replace it through
 * setValue.
 */
package llc.dalistudio.extensions.data.value;

public class BooleanValue implements IBooleanValue
{
   // Public Members

    public BooleanValue( boolean value )
    {
        _value = value;
    }


   // IBooleanValue Members

    @Override
    public boolean get()
    {
        return _value;
    }


   // Protected Members

    protected void setValue( boolean value )
    {
        _value = value;
    }


   // Private Members

    private boolean _value;

}
