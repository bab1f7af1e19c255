/*
 * Adds writing to the read-only float value contract.
 */
package llc.dalistudio.extensions.data.value;

public interface IFloatVariable extends IFloatValue
{
   /**
    * Sets the value.
    */
    void set( float value );

}
