/*
 * Makes the held int writable from outside by routing the public set to the inherited protected
 * setValue.
 */
package llc.dalistudio.extensions.data.value;

public class IntegerVariable extends IntegerValue implements IIntegerVariable
{
   // Public Members

    public IntegerVariable( int value )
    {
        super( value );
    }


   // IIntegerVariable Members

    @Override
    public void set( int value )
    {
        super.setValue( value );
    }

}
