package llc.dalistudio.extensions.factory;

/**
 * Instance factory function with one parameter.
 */
public interface IInstanceFactory1<T, P0>
{
   /**
    * Creates a new instance of some type.
    */
    T create( P0 param );

}
