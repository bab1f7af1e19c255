package llc.dalistudio.extensions.mvo.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.library.baseAdapters.BR;

/**
 * Adapter for transforming a value type binding with specific target and source types to another binding with different target and source types.
 * @param <TSource> The original source type
 * @param <TDestination> The requested (and effective) source type.
 */
public abstract class TwoWayValueBindingAdapter<TSource, TDestination> extends TwoWayBindingAdapter implements ITwoWayValueBinding<TDestination> {
    private final ITwoWayValueBinding<TSource> _source;
    private TDestination _value;
    private ValueConversionState _valueConversionState;

    /**
     * Constructor.
     * @param binding The source binding.
     */
    public TwoWayValueBindingAdapter(ITwoWayValueBinding<TSource> binding) {
        super(binding);
        _source = binding;

        // Without a source, start as pending: the untracked path reads _source directly, and the
        // tracking callbacks never change state while _source is null.
        _valueConversionState = binding != null
                ? ValueConversionState.NOT_TRACKING_CHANGES
                : ValueConversionState.CONVERSION_PENDING;
    }

    /**
     * Converts a given source value to the corresponding model value.
     * @param source The source value.
     * @return The model value for the given source value.
     */
    @Nullable
    protected abstract TDestination convert(@Nullable TSource source);

    /**
     * Converts a given model value back to the corresponding source value.
     * @param value The model value.
     * @return The source value for the given model value.
     */
    @Nullable
    protected abstract TSource convertBack(@Nullable TDestination value);

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public TDestination getValue() {
        // Untracked reads convert on every call because nothing would invalidate a cache. Pending
        // converts once and caches, and up-to-date returns the cache.
        switch (_valueConversionState) {
            case NOT_TRACKING_CHANGES:
                return convert(_source.getValue());
            case CONVERSION_PENDING:
                _valueConversionState = ValueConversionState.UP_TO_DATE;
                // A null source converts null once, and that result is then cached for every later
                // read.
                _value = convert(_source != null ? _source.getValue() : null);
                break;
        }

        return _value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(@Nullable TDestination value) {
        // The cache holds the value as given, not convert(convertBack(value)), so later reads
        // return exactly this value until a change notification arrives.
        _value = value;

        // While untracked, the state is kept so reads still go to the source.
        if (_valueConversionState != ValueConversionState.NOT_TRACKING_CHANGES)
            _valueConversionState = ValueConversionState.UP_TO_DATE;

        if (_source != null)
            _source.setValue(convertBack(value));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStartedTrackingPropertyChanges() {
        if (_source != null)
            _valueConversionState = ValueConversionState.CONVERSION_PENDING;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPropertyChanged(int propertyId) {
        // Only an up-to-date cache needs invalidating. Pending already converts on the next read,
        // and the untracked state has no cache.
        if (propertyId == BR.value && _valueConversionState == ValueConversionState.UP_TO_DATE)
            _valueConversionState = ValueConversionState.CONVERSION_PENDING;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStoppedTrackingPropertyChanges() {
        if (_source != null)
            _valueConversionState = ValueConversionState.NOT_TRACKING_CHANGES;
    }

    /**
     * Defines the possible state of the value conversion.
     */
    private enum ValueConversionState {
        NOT_TRACKING_CHANGES,
        CONVERSION_PENDING,
        UP_TO_DATE
    }
}
