/*
 * Shows recording tips in an authorized web view whose page URL the server API builds from the
 * current session ID. Dismissing the view finishes the hosting activity.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleAuthorizedWebViewModel;

public class RecordingTipsFragment extends BaseAuthorizedWebViewFragment<Object, SimpleAuthorizedWebViewModel> {
    public RecordingTipsFragment() {
        super();
    }

    @Override
    protected SimpleAuthorizedWebViewModel onCreateModel(Context context, AuthorizationManager manager, Bundle persistentState) {
        // The URL is rebuilt from the session ID each time a model is created, and the saved
        // bundle is handed through to the model.
        return new SimpleAuthorizedWebViewModel(context, manager, persistentState,
                _applicationContext.getServerAPI().assembleRecordingTipsHTMLURL(manager.getSessionID()));
    }

    @Override
    public void onDismissRequested() {
        getActivity().finish();
    }
}
