/*
 * Item group that is itself an InstanceDataItem, so groups nest. Saving puts the elements' Bundle
 * under the key the parent assigned, and restoring reads it back from there.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

public class InstanceDataItemGroup extends AbsInstanceDataItemGroup implements InstanceDataItem
{
    @SafeVarargs
    public InstanceDataItemGroup(InstanceDataItem... elements)
    {
        super(elements);
    }

    @Override
    public void restore(String id, Bundle currentInstanceState)
    {
        super.onRestore(id, currentInstanceState);
    }

    @Override
    public void save(String id, Bundle destinationInstanceState)
    {
        super.onSave(id, destinationInstanceState);
    }
}
