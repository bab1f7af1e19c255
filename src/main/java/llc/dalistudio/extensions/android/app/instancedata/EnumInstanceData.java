/*
 * Enum-valued variable persisted as a Serializable, which every enum is, so the cast in save
 * holds. Restore sets whatever is stored, so a missing key sets the value to null instead of
 * keeping the default.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

import java.io.Serializable;

import llc.dalistudio.extensions.data.value.ObjectVariable;

public class EnumInstanceData<T extends Enum<?>> extends ObjectVariable<T> implements InstanceDataItem
{
    public EnumInstanceData(T defaultValue)
    {
        super(defaultValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void restore(String key, Bundle instanceState)
    {
        set((T)instanceState.getSerializable(key));
    }

    @Override
    public void save(String key, Bundle destinationInstanceState)
    {
        destinationInstanceState.putSerializable(key, (Serializable)get());
    }
}
