/*
 * Fragment for the public recordings list. It inflates its own layout and builds a
 * ViewAndVoteModel. The model is told whether voting is available according to the authorization
 * manager, and it is given the saved instance state to restore.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

@SuppressWarnings("unused")
public class ViewAndVoteFragment extends BaseRecordingListFragment {
    public ViewAndVoteFragment() {
        super(true, true);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_main_recordings_viewandvote, container, false);
    }

    @Override
    protected ViewAndVoteModel onCreateModel(Bundle arguments, Bundle savedInstanceState) {
        // The arguments bundle is not used; only the voting flag and the saved state shape the
        // model.
        return new ViewAndVoteModel(_applicationContext.getContentServer(), _applicationContext.getAuthorizationManager().isVotingAvailable(), savedInstanceState);
    }
}
