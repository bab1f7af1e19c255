/*
 * Hosts OfflineRecordingsFragment by returning its class when the alias activity asks for one.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class OfflineRecordingsActivity extends FragmentAliasActivity
{
    @Override
    protected Class<?> onFragmentClassRequested()
    {
        return OfflineRecordingsFragment.class;
    }
}
