package llc.dalistudio.extensions.data;

/**
 * Dataset UUID provider.
 * The purpose is in identification unique dataset that can be modified.
 */
public class DatasetUUID {
    public static final long NULL_UUID = 0;

    private static long LAST_UUID = NULL_UUID;

    /**
     * Pre-increments, so the first id is 1 and 0 stays reserved for NULL_UUID.
     */
    public static long obtain() {
        return ++LAST_UUID;
    }

    /**
     * A null object maps to NULL_UUID.
     */
    public static long getDatasetUUID(IVersionedObject obj) {
        return obj != null ? obj.getDatasetUUID() : NULL_UUID;
    }
}
