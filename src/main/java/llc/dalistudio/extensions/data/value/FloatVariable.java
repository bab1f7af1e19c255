/*
 * Makes the held float writable from outside by routing the public set to the inherited protected
 * setValue.
 */
package llc.dalistudio.extensions.data.value;

public class FloatVariable extends FloatValue implements IFloatVariable
{
   // Public Members

    public FloatVariable( float value )
    {
        super( value );
    }


   // IFloatVariable Members

    @Override
    public void set( float value )
    {
        super.setValue( value );
    }

}
