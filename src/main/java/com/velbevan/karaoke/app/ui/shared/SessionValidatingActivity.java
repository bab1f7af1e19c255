/*
 * Activity base whose model's loading step is a session validation request to the content server.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.os.Bundle;

import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;

public abstract class SessionValidatingActivity extends BasePersistableActivity<Object, SessionValidatingModel>
{
    @Override
    // begin BasePersistableActivity
    protected final SessionValidatingModel onCreateModel(Bundle intentExtras, Bundle savedInstanceState)
    {
        // Final, so subclasses cannot supply another model; the saved instance state is handed to
        // the model so it can restore itself.
        return new SessionValidatingModel(_applicationContext.getContentServer(), savedInstanceState);
    }
    // end BasePersistableActivity
}
