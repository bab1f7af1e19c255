/*
 * Returns a fragment's arguments, or a new empty Bundle that is not attached; call setArguments to
 * keep changes made to it.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentUtils
{
    public static Bundle getOrCreateArguments(Fragment forFragment)
    {
        Bundle args = forFragment.getArguments();
        if (args == null) args = new Bundle();
        return args;
    }
}
