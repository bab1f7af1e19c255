/*
 * Read-only ImmutableList over an array kept by reference, with its size fixed at construction. A
 * null array behaves as an empty list.
 */
package llc.dalistudio.extensions.collections;

public class ImmutableArrayWrapper<T> implements ImmutableList<T>
{
    private final T[] _array;
    private final int _size;
    
    public ImmutableArrayWrapper(T[] array)
    {
        _array = array;
        _size = (array != null ? array.length : 0);
    }
    
    @Override
    public int size() { return _size; }
    
    @Override
    public boolean isEmpty() { return _size == 0; }
    
    @Override
    public boolean contains(Object object)
    {
        // Equality is checked with equals, and null entries match only a null argument.
        for (int i = 0; i < _size; ++i)
            if (_array[i] == null ? object == null : _array[i].equals(object))
                return true;
        return false;
    }
    
    @Override
    public T get(int index)
    {
        return _array[index];
    }
    
    @Override
    public Object[] toArray()
    {
        // A non-empty array gives a shallow clone; an empty or null array gives a new empty Object
        // array.
        return (_size > 0 ? _array.clone() : new Object[0]);
    }
    
    @Override
    public <T1> T1[] toArray(T1[] array)
    {
        // The caller's array is filled without resizing, so it must hold at least size() elements;
        // the argument itself is returned.
        if (_size > 0) System.arraycopy(_array, 0, array, 0, _size);
        return array;
    }
}
