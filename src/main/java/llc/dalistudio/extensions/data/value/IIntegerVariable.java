package llc.dalistudio.extensions.data.value;

/**
 * Write side of an int holder; IntegerVariable pairs it with a getter.
 */
public interface IIntegerVariable
{
   /**
    * Sets the value.
    */
    void set( int value );

}
