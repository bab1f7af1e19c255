/*
 * Holds a float that callers read through get, while only subclasses can replace it through
 * setValue.
 */
package llc.dalistudio.extensions.data.value;

public class FloatValue implements IFloatValue
{
   // Public Members

    public FloatValue( float value )
    {
        _value = value;
    }


   // IFloatValue Members

    @Override
    public float get()
    {
        return _value;
    }


   // Protected Members

    protected void setValue( float value )
    {
        _value = value;
    }


   // Private Members

    private float _value;

}
