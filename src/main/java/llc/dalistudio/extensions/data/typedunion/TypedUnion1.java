package llc.dalistudio.extensions.data.typedunion;

/**
 * Typed object container with 1 types to store.
 * @param <TType> Enum type contains ids of value types.
 * @param <TFirst> First type of container value.
 */
public class TypedUnion1<TType extends Enum, TFirst> extends TypedUnion<TType> {
    private final TType _firstType;

    /**
     *  Create new {@code TypedUnion1} and set {@link #_firstType} to first value from list of defined types.
     */
    protected TypedUnion1(TType[] values) {
        this(values[0]);
    }

    /** Creates new {@code TypedUnion1} with specified {@code TType} object as id of first value type. */
    public TypedUnion1(TType firstType) {
        _firstType = firstType;
    }

    /** Returns value with type of TType.First. */
    public TFirst getFirst() {
        return super.get(_firstType);
    }

    /** Stores value with type of TType.First. */
    public void setFirst(TFirst value) {
        super.set(_firstType, value);
    }
}
