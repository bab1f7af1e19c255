/*
 * Hosts SongRequestsFragment as the screen's content by returning its class to the alias activity
 * base.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class SongRequestsActivity extends FragmentAliasActivity {
    @Override
    protected Class<?> onFragmentClassRequested() {
        return SongRequestsFragment.class;
    }
}
