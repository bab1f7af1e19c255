package llc.dalistudio.extensions.data;

/**
 * Represents object versioned by UUID.
 */
public interface IVersionedObject {

    /**
     * Returns Unique dataset UUID, changes when data is changed.
     * @return Returns Unique dataset UUID, changes when data is changed.
     */
    long getDatasetUUID();
}
