package llc.dalistudio.extensions.factory;

/**
 * Instance factory function without parameters.
 */
public interface IInstanceFactory<T>
{
   /**
    * Creates a new instance of some type.
    */
    T create();

}
