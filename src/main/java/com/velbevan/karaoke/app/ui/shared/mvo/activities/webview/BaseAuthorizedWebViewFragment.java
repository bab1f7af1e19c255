/*
 * Makes subclasses also receive the shared AuthorizationManager when building the model: the final
 * two-argument hook passes the inherited _authorizationManager field to a three-argument abstract
 * hook that each concrete subclass implements.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.activities.webview;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.models.webview.BaseAuthorizedWebViewModel;

public abstract class BaseAuthorizedWebViewFragment<
    TTransientState,
    Model extends BaseAuthorizedWebViewModel<TTransientState, ?>>
    extends BaseWebViewFragment<TTransientState, Model>
{

    @Override
    protected final Model onCreateModel(Context context, Bundle savedState)
    {
        return onCreateModel(context, _authorizationManager, savedState);
    }

    protected abstract Model onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedState);
}
