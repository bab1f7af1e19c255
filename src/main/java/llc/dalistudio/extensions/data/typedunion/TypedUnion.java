package llc.dalistudio.extensions.data.typedunion;

/**
 * Typed object container.
 *
 * @param <TType> Enum type contains ids of value types.
 */
public class TypedUnion<TType extends Enum> {
    private TType _type;
    private Object _value;

    /** Create empty {@code TypedUnion} of unknown type. */
    public TypedUnion() {
        _type = null;
        _value = null;
    }

    /** Creates new {@code TypedUnion} with specified type and value. */
    protected TypedUnion(TType type, Object value) {
        _type = type;
        _value = value;
    }

    /** Returns the value type id. */
    public TType getValueType() {
        return _type;
    }

    /** Returns whether this {@code TypedUnion} is empty, i.e., whether the current value is {@code null}. */
    public boolean isEmpty() {
        // Keyed on the type. set stores null by clearing, so a null value through set always
        // leaves the union empty.
        return null == _type;
    }

    /**
     * Returns current value if it was stored by specified type id. Throws {@link IllegalArgumentException} if it was stored by another type id.
     */
    protected final <T> T get(TType type) {
        if (_type != type) {
            throw new IllegalArgumentException();
        }

        return (T)_value;
    }

    /** Stores specified value by specified type id. Clears value if specified value is null. */
    protected final <T> void set(TType type, T value) {
        if (null != value) {
            _type = type;
            _value = value;
        } else {
            this.clear();
        }
    }

    /** Clears current value. */
    public void clear() {
        _type = null;
        _value = null;
    }
}
