/*
 * Lets a fragment host supply the LayoutInflater for a given fragment; FragmentExtended uses the
 * default when this returns null.
 */
package llc.dalistudio.extensions.android.app;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public interface IFragmentLayoutInflaterProvider
{
    LayoutInflater getLayoutInflater(Fragment requester);
}
