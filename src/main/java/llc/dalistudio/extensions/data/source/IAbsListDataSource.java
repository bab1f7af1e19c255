package llc.dalistudio.extensions.data.source;

/**
 * Abstract representation of list-like dataSource objects.
 */
public interface IAbsListDataSource extends IDataSource {
    /** Returns the total number of items available in the data set represented by this dataSource. */
    int getItemCount();
}
