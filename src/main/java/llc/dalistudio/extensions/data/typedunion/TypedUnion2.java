package llc.dalistudio.extensions.data.typedunion;

/**
 * Typed object container with 2 types to store.
 * @param <TType> Enum type contains ids of value types.
 * @param <TFirst> First type of container value.
 * @param <TSecond> Second type of container value.
 */
public class TypedUnion2<TType extends Enum, TFirst, TSecond> extends TypedUnion1<TType, TFirst> {
    private final TType _secondType;

    /**
     *  Create new {@code TypedUnion2} and try to extract first, second from specified enum value.
     */
    protected TypedUnion2(TType enumValue) {
        this((TType[])enumValue.getDeclaringClass().getEnumConstants());
    }

    /**
     *  Create new {@code TypedUnion2}, set the first value type to first value from list of defined types
     *  and set {@link #_secondType} to second value from list of defined types.
     */
    protected TypedUnion2(TType[] values) {
        this(values, values[1]);
    }

    /**
     * Create new {@code TypedUnion2} with specified {@code TType} object as id of second value type
     * and first value from specified array as id of first value type.
     */
    protected TypedUnion2(TType[] values, TType secondType) {
        this(values[0], secondType);
    }

    /** Creates new {@code TypedUnion2} with specified {@code TType} objects as ids of first and second value types. */
    protected TypedUnion2(TType firstType, TType secondType) {
        super(firstType);
        _secondType = secondType;
    }

    /** Returns value with type of TType.Second. */
    public TSecond getSecond() {
        return super.get(_secondType);
    }

    /** Stores value with type of TType.Second. */
    public void setSecond(TSecond value) {
        super.set(_secondType, value);
    }
}
