/*
 * Makes the held boolean writable from outside by routing the public set to the inherited
 * protected setValue.
 */
package llc.dalistudio.extensions.data.value;

public class BooleanVariable extends BooleanValue implements IBooleanVariable
{
   // Public Members

    public BooleanVariable( boolean value )
    {
        super( value );
    }


   // IBooleanVariable Members

    @Override
    public void set( boolean value )
    {
        super.setValue( value );
    }

}
