package llc.dalistudio.extensions.data.source;

/**
 * Represents an list data source contains information stored in static array.
 */
public class ArrayDataSource<T> implements IListDataSource<T> {
    /**
     * Holds the given array itself, so outside writes to it show through. An index outside
     * 0..length-1 throws.
     */
    private final T[] _items;

    public ArrayDataSource(T[] items) {
        _items = items;
    }

    @Override
    public T getItemAt(int index) {
        return _items[index];
    }

    @Override
    public int getItemCount() {
        return _items.length;
    }
}
