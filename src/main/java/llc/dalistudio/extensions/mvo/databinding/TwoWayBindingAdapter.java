/*
 * Each callback registered here is also recorded in a set, and the first one adds a single proxy
 * listener to the source. When the set becomes empty, that listener is removed again. Each change
 * from the source goes first to the subclass's onPropertyChanged and is then re-sent to this
 * adapter's own callbacks under the same property id. The started and stopped hooks mark when the
 * source is being followed. With a null source, callbacks are still kept by the base class but no
 * source is followed.
 */
package llc.dalistudio.extensions.mvo.databinding;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import java.util.HashSet;

/**
 * Forwards property changes of a source {@link Observable} to the callbacks registered on this
 * adapter, listening to the source only while callbacks are registered.
 */

public abstract class TwoWayBindingAdapter extends BaseObservable
{
    private final Observable _source;

    private boolean _proxyListenerAdded;
    /**
     * Created on the first add. Because it is a set, registering the same callback twice counts
     * only once, and a single removal then empties it.
     */
    private HashSet<OnPropertyChangedCallback> _onPropertyChangedCallbacks;

    private final OnPropertyChangedCallback _proxyListener = new OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(final Observable observable, final int propertyId)
        {
            proxyPropertyChanged(propertyId);
        }

    };

    public TwoWayBindingAdapter(final Observable source)
    {
        _proxyListenerAdded = false;
        _source = source;
    }

    @Override
    public void addOnPropertyChangedCallback(final OnPropertyChangedCallback observer)
    {
        super.addOnPropertyChangedCallback(observer);

        if (_source != null)
        {
            if (_onPropertyChangedCallbacks == null)
            {
                _onPropertyChangedCallbacks = new HashSet<>();
            }

            _onPropertyChangedCallbacks.add(observer);
            // The guard flag means only the first registration reaches the source, for example
            // three callbacks still mean one listener on the source.
            addProxyListenerIfNeeded();
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(final OnPropertyChangedCallback observer)
    {
        super.removeOnPropertyChangedCallback(observer);

        if (_onPropertyChangedCallbacks != null)
        {
            _onPropertyChangedCallbacks.remove(observer);

            // The proxy is detached only when the last tracked callback goes, so the source is not
            // followed without any listeners.
            if (_onPropertyChangedCallbacks.isEmpty())
            {
                removeProxyListenerIfNeeded();
            }
        }
    }

    private void addProxyListenerIfNeeded()
    {
        if (!_proxyListenerAdded)
        {
            _proxyListenerAdded = true;
            _source.addOnPropertyChangedCallback(_proxyListener);

            onStartedTrackingPropertyChanges();
        }
    }

    private void proxyPropertyChanged(final int propertyId)
    {
        // The subclass is told first, so its state is already updated when the adapter's callbacks
        // react to the notification.
        onPropertyChanged(propertyId);
        notifyPropertyChanged(propertyId);
    }

    private void removeProxyListenerIfNeeded()
    {
        if (_proxyListenerAdded)
        {
            _proxyListenerAdded = false;
            _source.removeOnPropertyChangedCallback(_proxyListener);

            onStoppedTrackingPropertyChanges();
        }
    }

    protected abstract void onPropertyChanged(int propertyId);

    protected abstract void onStartedTrackingPropertyChanges();

    protected abstract void onStoppedTrackingPropertyChanges();

}
