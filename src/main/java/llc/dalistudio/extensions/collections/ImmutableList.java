package llc.dalistudio.extensions.collections;

/**
 * Read-only list. Implementations may show later changes of the data they wrap.
 */
public interface ImmutableList<E>
{
    public int size();
    public boolean isEmpty();
    public boolean contains(Object object);

    E get(int index);

    public Object[] toArray();
    public <T> T[] toArray(T[] array);
}
