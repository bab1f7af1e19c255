/*
 * Float variable saved as a Bundle float under its key; restore keeps the current value when the
 * key is absent.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

import llc.dalistudio.extensions.data.value.FloatVariable;

public class FloatInstanceData extends FloatVariable implements InstanceDataItem
{
    public FloatInstanceData(float defaultValue)
    {
        super(defaultValue);
    }

    @Override
    public void restore(String key, Bundle instanceState)
    {
        set(instanceState.getFloat(key, get()));
    }

    @Override
    public void save(String key, Bundle destinationInstanceState)
    {
        destinationInstanceState.putFloat(key, get());
    }
}
