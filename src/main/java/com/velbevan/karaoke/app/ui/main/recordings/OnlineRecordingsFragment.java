/*
 * Lists online recordings using the shared recording list fragment, backed by an
 * OnlineRecordingsModel and its own online layout.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

public class OnlineRecordingsFragment extends BaseRecordingListFragment
{
    public OnlineRecordingsFragment()
    {
        // Differs from the offline fragment only in the second flag, which is true here.
        super(false, true);
    }

    @Override
    protected OnlineRecordingsModel onCreateModel(Bundle args, Bundle savedModelState)
    {
        return new OnlineRecordingsModel(_applicationContext.getContentServer(), savedModelState);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_main_recordings_online, container, false);
    }
}
