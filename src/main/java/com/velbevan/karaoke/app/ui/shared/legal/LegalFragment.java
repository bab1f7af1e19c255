/*
 * Web view screen for a legal page: the subclass constructor passes the page URL, which is stored
 * and handed to SimpleWebViewModel when the model is created.
 */
package com.velbevan.karaoke.app.ui.shared.legal;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseWebViewFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.SimpleWebViewModel;

public abstract class LegalFragment extends BaseWebViewFragment<Object, SimpleWebViewModel> {
    private final String _url;

    protected LegalFragment(String url) {
        _url = url;
    }

    @Override
    protected SimpleWebViewModel onCreateModel(Context context, Bundle startupArguments) {
        return new SimpleWebViewModel(context, startupArguments, _url);
    }

    @Override
    public void onDismissRequested() {
        // Dismissing closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
