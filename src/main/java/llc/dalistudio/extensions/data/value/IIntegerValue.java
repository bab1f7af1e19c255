package llc.dalistudio.extensions.data.value;

/**
 * Read side of an int holder, visible only inside this package.
 */
interface IIntegerValue
{
   /**
    * Gets the value.
    */
    int get();

}
