package llc.dalistudio.extensions.data.value;

/**
 * Read side of a float holder; this type offers no way to write.
 */
public interface IFloatValue
{
   /**
    * Gets the value.
    */
    float get();

}
