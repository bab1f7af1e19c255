package llc.dalistudio.extensions.data.value;

/**
 * Read side of a generic reference holder; this type cannot write.
 */
public interface IObjectValue<T>
{
   /**
    * Gets the value.
    */
    T get();

}
