/*
 * Adds writing to the read-only boolean value contract.
 */
package llc.dalistudio.extensions.data.value;

public interface IBooleanVariable extends IBooleanValue
{
   /**
    * Sets the value.
    */
    void set( boolean value );

}
