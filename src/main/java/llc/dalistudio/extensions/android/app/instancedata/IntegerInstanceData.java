/*
 * Integer variable saved as a Bundle int under its key; restore keeps the current value when the
 * key is absent.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

import llc.dalistudio.extensions.data.value.IntegerVariable;

public class IntegerInstanceData extends IntegerVariable implements InstanceDataItem
{
    public IntegerInstanceData(int defaultValue)
    {
        super(defaultValue);
    }

    @Override
    public void restore(String key, Bundle instanceState)
    {
        set(instanceState.getInt(key, get()));
    }

    @Override
    public void save(String key, Bundle destinationInstanceState)
    {
        destinationInstanceState.putInt(key, get());
    }
}
