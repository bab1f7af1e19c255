/*
 * Holds a Parcelable value stored directly in the Bundle. Restore replaces the value with whatever
 * is under the key, null when the key is absent, and the cast to T is unchecked.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;
import android.os.Parcelable;

import llc.dalistudio.extensions.data.value.ObjectVariable;

public class ParcelableInstanceData<T extends Parcelable> extends ObjectVariable<T> implements InstanceDataItem
{
    public ParcelableInstanceData(T defaultValue)
    {
        super(defaultValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void restore(String key, Bundle instanceState)
    {
        set((T)instanceState.getParcelable(key));
    }

    @Override
    public void save(String key, Bundle destinationInstanceState)
    {
        destinationInstanceState.putParcelable(key, get());
    }
}
