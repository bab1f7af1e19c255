/*
 * Shows RecordingTipsFragment, returning its class when the FragmentAliasActivity base asks which
 * fragment to host.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class RecordingTipsActivity extends FragmentAliasActivity {
    public RecordingTipsActivity() {
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        return RecordingTipsFragment.class;
    }
}
