/*
 * Presents a SparseBooleanArray as a dense boolean list whose size is one past the highest stored
 * key. Keys that are not stored read as false. SparseBooleanArray keeps its keys in ascending
 * order, so the entry at the last index holds the largest key. A null array counts as having no
 * values.
 */
package llc.dalistudio.extensions.collections;

import android.util.SparseBooleanArray;

public class ImmutableSparseBooleanArrayWrapper implements ImmutableSparseBooleanList
{
    private final SparseBooleanArray _mutable;
    
    public ImmutableSparseBooleanArrayWrapper(SparseBooleanArray mutable)
    {
        _mutable = mutable;
    }
    
    @Override
    public int size() { return size(valueCount()); }
    
    private int size(int valueCount)
    {
        // For example, stored keys 2 and 7 give valueCount 2, and keyAt(1) + 1 = 8.
        return (valueCount > 0 ? keyAt(valueCount - 1) + 1 : 0);
    }
    
    @Override
    public boolean isEmpty() { return (size() == 0); }
    
    /**
     * SparseBooleanArray.get returns false for keys that are not stored.
     */
    @Override
    public boolean get(int key) { return _mutable.get(key); }
    
    @Override
    public int valueCount() { return (_mutable != null ? _mutable.size() : 0); }
    
    @Override
    public int keyAt(int index) { return _mutable.keyAt(index); }
    
    @Override
    public boolean valueAt(int index) { return _mutable.valueAt(index); }
    
    @Override
    public boolean[] toArray()
    {
        // Allocates exactly size() entries, so the length check in the overload always passes.
        return toArray(new boolean[size()]);
    }
    
    @Override
    public boolean[] toArray(boolean[] output)
    {
        final int valueCount = valueCount();
        if (valueCount > 0)
        {
            final int size = size(valueCount);
            // The output must reach the highest key; entries past size() in a longer array are
            // left as they are.
            if (output.length < size) throw new IndexOutOfBoundsException();
            
            int prev = 0;
            for (int i = 0; i < valueCount; ++i)
            {
                final int key = _mutable.keyAt(i);
                while (prev < key) output[prev++] = false;
                output[key] = _mutable.valueAt(i);
                // The next gap starts just after this key.
                prev = key + 1;
            }
        }
        return output;
    }
}
