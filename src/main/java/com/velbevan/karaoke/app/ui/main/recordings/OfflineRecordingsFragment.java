/*
 * Lists saved recordings using the shared recording list fragment, backed by an
 * OfflineRecordingsModel and its own offline layout.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

public class OfflineRecordingsFragment extends BaseRecordingListFragment
{
    public OfflineRecordingsFragment()
    {
        super(false, false);
    }

    @Override
    protected OfflineRecordingsModel onCreateModel(Bundle args, Bundle savedModelState)
    {
        // The saved model state is handed to the model so it can restore itself after recreation.
        return new OfflineRecordingsModel(_applicationContext.getContentServer(), savedModelState);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_main_recordings_offline, container, false);
    }
}
