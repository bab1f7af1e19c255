/*
 * ImmutableList over a java.util.List kept by reference. size and isEmpty treat a null list as
 * empty; the other methods call straight through to the list.
 */
package llc.dalistudio.extensions.collections;

import java.util.List;

public class ImmutableListWrapper<E> implements ImmutableList<E>
{
    private final List<E> _mutable;
    
    public ImmutableListWrapper(List<E> list)
    {
        _mutable = list;
    }
    
    @Override
    public int size()
    {
        // Going through isEmpty makes a null list report 0.
        return (isEmpty() ? 0 : _mutable.size());
    }
    
    @Override
    public boolean isEmpty()
    {
        return (_mutable == null || _mutable.isEmpty());
    }
    
    @Override
    public boolean contains(Object object)
    {
        return _mutable.contains(object);
    }
    
    @Override
    public E get(int index)
    {
        return _mutable.get(index);
    }
    
    @Override
    public Object[] toArray()
    {
        return _mutable.toArray();
    }
    
    @Override
    public <T> T[] toArray(T[] array)
    {
        return _mutable.toArray(array);
    }
}
