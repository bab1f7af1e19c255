/*
 * Hosts SingingContestInfoFragment, the class it returns when its base activity asks which
 * fragment to show.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class SingingContestInfoActivity extends FragmentAliasActivity
{
    public SingingContestInfoActivity()
    {
    }

    @Override
    protected Class<?> onFragmentClassRequested()
    {
        return SingingContestInfoFragment.class;
    }
}
