package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.BaseObservable;

import llc.dalistudio.extensions.android.BR;
import llc.dalistudio.extensions.data.observable.IObservableValue;
import llc.dalistudio.extensions.data.observable.ObservableValueEventDispatcher;

/**
 * A base class (POJO for data-binding) usually extended by a 2-way binding class, where the model
 * requests from the client side (e.g.: view) the current value of some object, e.g.: an option
 * value.
 */
public abstract class BaseTwoWayValueBinding<TData, TEventSource>
        extends BaseObservable
        implements ITwoWayValueBinding<TData>, IObservableValue<TEventSource>
{
    /**
     * The observers here are model-side listeners, kept apart from the data-binding property
     * callbacks.
     */
    private final ObservableValueEventDispatcher<TEventSource> _observers;

    protected BaseTwoWayValueBinding()
    {
        _observers = new ObservableValueEventDispatcher<>();
    }

    @Override
    public void addObserver(final Observer<TEventSource> observer)
    {
        _observers.addObserver(observer);
    }

    @Override
    public void removeObserver(final Observer<TEventSource> observer)
    {
        _observers.removeObserver(observer);
    }

    /**
     * For changes made on the model side: only the view is notified, through BR.value, so the
     * model's own observers do not hear an echo.
     */
    protected final void handleClientValueSet()
    {
        notifyPropertyChanged(BR.value);
    }

    /**
     * For changes made on the client side: only the model-side observers are notified.
     */
    protected final void handleClientValueChanged(final TEventSource eventSource)
    {
        _observers.dispatchEvent(eventSource);
    }

}
