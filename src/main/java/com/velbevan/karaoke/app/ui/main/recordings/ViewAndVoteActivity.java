/*
 * Activity that displays ViewAndVoteFragment through FragmentAliasActivity's fragment-class hook.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import com.velbevan.extensions.android.FragmentAliasActivity;

@SuppressWarnings("unused")
public class ViewAndVoteActivity extends FragmentAliasActivity {
    @Override
    protected Class<?> onFragmentClassRequested() {
        return ViewAndVoteFragment.class;
    }
}
