package llc.dalistudio.extensions.data.value;

/**
 * Read side of a boolean holder; this type offers no way to write.
 */
public interface IBooleanValue
{
   /**
    * Gets the value.
    */
    boolean get();

}
