/*
 * Adds writing to the read-only object value contract.
 */
package llc.dalistudio.extensions.data.value;

public interface IObjectVariable<T> extends IObjectValue<T>
{
   /**
    * Sets the value.
    */
    void set( T value );

}
