/*
 * Read-only list of booleans with size, indexed get and copying into a boolean array.
 */
package llc.dalistudio.extensions.collections;

public interface ImmutableBooleanList
{
    public int size();
    public boolean isEmpty();
    
    boolean get(int index);
    
    public boolean[] toArray();
    public boolean[] toArray(boolean[] array);
}
