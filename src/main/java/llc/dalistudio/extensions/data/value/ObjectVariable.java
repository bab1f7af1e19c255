/*
 * Makes the held reference writable from outside by routing the public set to the inherited
 * protected setValue.
 */
package llc.dalistudio.extensions.data.value;

public class ObjectVariable<T> extends ObjectValue<T> implements IObjectVariable<T>
{
   // Public Members

    public ObjectVariable( T value )
    {
        super( value );
    }


   // IObjectVariable Members

    @Override
    public void set( T value )
    {
        super.setValue( value );
    }

}
