package llc.dalistudio.extensions.mvo;

/**
 * Contract for objects held by data retainers, which release them through destroy().
 */
public interface IDestroyable
{
    /**
     * Called by the data retainers when destroying their cached object.
     */
    void destroy();
}
