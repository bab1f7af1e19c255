/*
 * Groups InstanceDataItem values under one nested Bundle. Each element gets a positional key ("0",
 * "1", ...) made once in the constructor. onSave writes every element into a fresh Bundle stored
 * under the group's id, and onRestore reads that Bundle back and lets each element restore itself
 * from its key. Because keys are positions, elements must keep the same order between save and
 * restore.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

public abstract class AbsInstanceDataItemGroup
{
    protected final InstanceDataItem[] _elements;
    protected final String[] _ids;

    @SafeVarargs
    public AbsInstanceDataItemGroup(InstanceDataItem... elements)
    {
        // The array is cloned, so later changes to the caller's array do not alter the group.
        _elements = elements.clone();
        _ids = generateIDS(elements.length);
    }

    protected final void onRestore(String id, Bundle currentInstanceState)
    {
        // A null state, as on first creation, or a missing group Bundle leaves every element at
        // its current value.
        if(currentInstanceState != null)
        {
            Bundle dataBundle = currentInstanceState.getBundle(id);

            if(dataBundle != null)
            {
                for(int i = 0, c = _elements.length; i < c; ++i)
                {
                    _elements[i].restore(_ids[i], dataBundle);
                }
            }
        }
    }

    protected final void onSave(String id, Bundle destinationInstanceState)
    {
        int count = _elements.length;

        // An empty group writes nothing, so restore later finds no Bundle; _ids is null in that
        // case but never indexed.
        if(count > 0)
        {
            Bundle bundle = new Bundle();

            for(int i = 0; i < count; ++i)
            {
                _elements[i].save(_ids[i], bundle);
            }

            destinationInstanceState.putBundle(id, bundle);
        }
    }

    private static String[] generateIDS(int count)
    {
        if(count > 0)
        {
            String[] ids = new String[count];

            for(int i = 0; i < count; ++i)
            {
                ids[i] = String.valueOf(i);
            }

            return ids;
        }

        // Null is returned only for a count of zero, when no loop reads the array.
        return null;
    }
}
