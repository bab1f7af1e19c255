/*
 * Loadable model whose only loading work is a ValidateSessionRequest, and which supports no
 * operations. A watcher reports the request's success or failure back into the base class's load
 * handlers. Its persistent state is a SessionValidatingModelPersistentState, decoded at
 * construction and produced again when state is saved.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.ValidateSessionRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SessionValidatingModel extends BasePersistableModel<Object, BasePersistableModel.NO_OPERATIONS>
{
    /**
     * Watches the validation request and sends both outcomes to the base model's load handlers, so
     * this class adds no result handling of its own.
     */
    private final NativeLoaderWatcher<ValidateSessionRequest> _loader = new NativeLoaderWatcher<ValidateSessionRequest>()
    {
        @Override
        // begin NativeLoaderWatcher
        protected void onSuccess(ValidateSessionRequest request)
        {
            handleLoadSuccess();
        }
        // end NativeLoaderWatcher

        @Override
        // begin NativeLoaderWatcher
        protected void onFail(ValidateSessionRequest request)
        {
            handleLoadError(request);
        }
        // end NativeLoaderWatcher
    };

    protected SessionValidatingModel(AppContentServer contentServer,
                                     Bundle savedInstanceState)
    {
        // A fresh state, which starts in LOADING, is passed as the default to
        // decodePersistentState.
        this(contentServer, decodePersistentState(savedInstanceState, new SessionValidatingModelPersistentState()));
    }

    protected SessionValidatingModel(AppContentServer contentServer,
                                     SessionValidatingModelPersistentState persistentState)
    {
        super(contentServer, freeze(persistentState));

        thaw(persistentState);
    }

    @Override
    // begin BasePersistableModel
    protected void onBeginLoading()
    {
        // Each load issues a new request against the content server the model was built with.
        _loader.start(new ValidateSessionRequest(getContentServer()));
    }
    // end BasePersistableModel

    @Override
    // begin BasePersistableModel
    protected void onBeginOperation(NO_OPERATIONS operation)
    {
        // empty
    }
    // end BasePersistableModel

    @Override
    // begin BasePersistableModel
    protected void onAbortLoading()
    {
        _loader.abort(true);
    }
    // end BasePersistableModel

    @Override
    // begin BasePersistableModel
    protected void onAbortOperation(NO_OPERATIONS operation)
    {
        // empty
    }
    // end BasePersistableModel

    @Override
    // begin BasePersistableModel
    protected void onSavePersistentState()
    {
        // Saving fills a new state object through populateSavedState, which subclasses can call
        // but not override.
        populateSavedState(new SessionValidatingModelPersistentState());
    }
    // end BasePersistableModel

    protected final void populateSavedState(SessionValidatingModelPersistentState savedInstanceState)
    {
        super.populatePersistentState(savedInstanceState);
    }
}
