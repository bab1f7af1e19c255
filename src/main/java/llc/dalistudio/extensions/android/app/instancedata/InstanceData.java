/*
 * Top-level item group bound to a fixed id. Construction restores its elements from the given
 * state at once, and save(Bundle) later writes them back under the same id.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

public class InstanceData extends AbsInstanceDataItemGroup
{
    private final String _id;

    public InstanceData(String id, Bundle currentInstanceState, InstanceDataItem... elements)
    {
        super(elements);

        _id = id;

        onRestore(id, currentInstanceState);
    }

    public void save(Bundle destinationInstanceState)
    {
        onSave(_id, destinationInstanceState);
    }
}
