/*
 * Hosts OnlineRecordingsFragment by returning its class when the alias activity asks for one.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class OnlineRecordingsActivity extends FragmentAliasActivity
{
    @Override
    protected Class<?> onFragmentClassRequested()
    {
        return OnlineRecordingsFragment.class;
    }
}
