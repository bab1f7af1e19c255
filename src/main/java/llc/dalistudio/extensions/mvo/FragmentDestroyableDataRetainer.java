/*
 * Retains a fragment's data object through FragmentDataRetainer and turns that base's
 * onDestroyData hook into a call to the object's own destroy method; ModelFragment uses it to keep
 * its model.
 */
package llc.dalistudio.extensions.mvo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import llc.dalistudio.extensions.android.app.FragmentDataRetainer;

public class FragmentDestroyableDataRetainer<Data extends IDestroyable> extends FragmentDataRetainer<Data>
{
    public FragmentDestroyableDataRetainer(final Fragment fragment, final String tag, final Bundle savedInstanceState)
    {
        super(fragment, tag, savedInstanceState);
    }

    @Override
    protected void onDestroyData(final Data data)
    {
        data.destroy();
    }

}
