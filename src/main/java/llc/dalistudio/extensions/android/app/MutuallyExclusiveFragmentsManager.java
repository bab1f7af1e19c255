/*
 * Tags fragments with an affinity string stored in their arguments Bundle, then finds, removes or
 * replaces the fragment carrying a given affinity through one FragmentManager. encodeAffinity
 * writes the tag, findFragmentWithAffinity returns the first fragment whose arguments hold it, and
 * the remove and swap operations build transactions around that lookup. swapDialogWithAffinity can
 * thus put a new dialog in place of the one with the same affinity.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class MutuallyExclusiveFragmentsManager
{
    /**
     * Argument key under which the affinity string is stored.
     */
    private static final String AFFINITY_PARAMETER_ID = "ae342576-454f-436f-b677-8b3ccb907663";

    private final FragmentManager _fragmentManager;

    public MutuallyExclusiveFragmentsManager(FragmentManager fragmentManager)
    {
        this._fragmentManager = fragmentManager;
    }

    public static Bundle encodeAffinity(String affinity)
    {
        return encodeAffinity(affinity, new Bundle());
    }

    public static Bundle encodeAffinity(String affinity, Bundle args)
    {
        args.putString(AFFINITY_PARAMETER_ID, affinity);
        return args;
    }

    public Fragment findFragmentWithAffinity(String affinity)
    {
        // A null affinity matches nothing and returns null.
        if (affinity != null)
        {
            List<Fragment> fragments = _fragmentManager.getFragments();

            if (fragments != null)
            {
                int num = fragments.size();
                Fragment fragment;
                String ftag;

                // Linear scan in the manager's list order; the first match wins, and fragments
                // lacking arguments or the key are skipped.
                for (int i = 0; i < num; ++ i)
                {
                    fragment = fragments.get(i);
                    if (fragment != null)
                    {
                        Bundle args = fragment.getArguments();
                        if (args != null)
                        {
                            ftag = args.getString(AFFINITY_PARAMETER_ID);
                            if (affinity.equals(ftag))
                                return fragment;
                        }
                    }
                }
            }
        }

        return null;
    }

    public void removeFragmentWithAffinity(String affinity)
    {
        Fragment fragment = findFragmentWithAffinity(affinity);
        // Removal is committed in its own transaction.
        if (fragment != null)
            _fragmentManager.beginTransaction()
                .remove(fragment).commit();
    }

    public void swapDialogWithAffinity(
            AppCompatDialogFragment fragment,
            String tag,
            String affinity
    )
    {
        Fragment previous = findFragmentWithAffinity(affinity);
        // Removal and show share one transaction, so the old dialog leaves and the new one appears
        // in the same commit.
        FragmentTransaction trans = _fragmentManager.beginTransaction();

        if (previous != null)
            trans.remove(previous);

        if (fragment != null)
        {
            Bundle args = fragment.getArguments();
            if (args == null)
            {
                args = new Bundle();
                // The new Bundle is attached first, so the affinity written next lands in the
                // fragment's own arguments.
                fragment.setArguments(args);
            }

            encodeAffinity(affinity, args);
            // DialogFragment.show with a transaction adds the dialog and commits, so this branch
            // needs no separate commit.
            fragment.show(trans, tag);
        }
        else
        {
            //only remove fragments
            trans.commit();
        }
    }

    public Bundle removeFragmentAndEncodeAffinity(String affinity, Bundle args)
    {
        // Writes the affinity into args, removes any fragment already carrying it, and returns the
        // same args.
        encodeAffinity(affinity, args);
        removeFragmentWithAffinity(affinity);
        return args;
    }
}
