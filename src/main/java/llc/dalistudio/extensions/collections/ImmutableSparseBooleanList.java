/*
 * Boolean list that also exposes its stored entries by index as key and value pairs.
 */
package llc.dalistudio.extensions.collections;

public interface ImmutableSparseBooleanList extends ImmutableBooleanList
{
    public int valueCount();
    
    public int keyAt(int index);
    public boolean valueAt(int index);
}
