/*
 * String variable stored with putString. Restore replaces the value with getString's result, which
 * is null when the key is absent, so the default is not kept.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

import llc.dalistudio.extensions.data.value.ObjectVariable;

public class StringInstanceData extends ObjectVariable<String> implements InstanceDataItem
{
    public StringInstanceData(String defaultValue)
    {
        super(defaultValue);
    }

    @Override
    public void restore(String key, Bundle instanceState)
    {
        set(instanceState.getString(key));
    }

    @Override
    public void save(String key, Bundle destinationInstanceState)
    {
        destinationInstanceState.putString(key, get());
    }
}
