/*
 * Contract for a value that writes itself into a Bundle under a given key and reads itself back
 * from it.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.os.Bundle;

public interface InstanceDataItem
{
    public void restore(String id, Bundle currentInstanceState);
    public void save(String id, Bundle destinationInstanceState);
}
