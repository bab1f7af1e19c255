/*
 * Boolean variable saved as a Bundle boolean under its key; restore keeps the current value when
 * the key is absent.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

import llc.dalistudio.extensions.data.value.BooleanVariable;

public class BooleanInstanceData extends BooleanVariable implements InstanceDataItem
{
    public BooleanInstanceData(boolean defaultValue)
    {
        super(defaultValue);
    }

    @Override
    public void restore(String key, Bundle instanceState)
    {
        set(instanceState.getBoolean(key, get()));
    }

    @Override
    public void save(String key, Bundle destinationInstanceState)
    {
        destinationInstanceState.putBoolean(key, get());
    }
}
