package llc.dalistudio.extensions.data;

/**
 * Represents immutable object versioned by UUID only because object is immutable.
 */
public abstract class ImmutableVersionedObject implements IVersionedObject {
    private final long _datasetUUID;

    /**
     * Each instance gets a fresh id. It is never reassigned, because the object cannot change.
     */
    protected ImmutableVersionedObject() {
        this(DatasetUUID.obtain());
    }

    protected ImmutableVersionedObject(long datasetUUID) {
        _datasetUUID = datasetUUID;
    }

    @Override
    public long getDatasetUUID() {
        return _datasetUUID;
    }
}
