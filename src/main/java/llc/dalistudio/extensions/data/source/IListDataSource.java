package llc.dalistudio.extensions.data.source;

/**
 * Representation of list-like dataSource objects.
 * @param <T> Type of item of list-like dataSource.
 */
public interface IListDataSource<T> extends IAbsListDataSource {
    /** Returns the data associated with the specified position in the dataSource. */
    T getItemAt(int position);
}
