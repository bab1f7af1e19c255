/*
 * Declares one hook that writes an object's persistent state into a Bundle and returns a boolean
 * result.
 */
package llc.dalistudio.extensions.mvo;

import android.os.Bundle;

public interface IPersistable
{
    boolean savePersistentState(Bundle outBundle);
}
