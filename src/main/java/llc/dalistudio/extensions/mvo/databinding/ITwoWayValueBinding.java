package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;

/**
 * A subclass of this interface must be data-binding class (POJO for data-binding) for 2-way binding
 * classes, where the model requests from the client side (e.g.: view) the current value of
 * some object, e.g.: an option value.
 */
public interface ITwoWayValueBinding<TData> extends Observable
{
    /**
     * Both accessors form the bindable value property that handleClientValueSet notifies through
     * BR.value.
     */
    @Bindable
    TData getValue();

    @Bindable
    void setValue(TData value);

}
