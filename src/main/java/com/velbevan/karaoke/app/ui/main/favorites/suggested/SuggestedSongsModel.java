/*
 * Shows the songs of one suggested folder and adds an operation that copies songs into another
 * folder. copy wraps the song ids and the target folder in an OperationRequest and passes it to
 * beginOperation. onBeginOperation builds an AddFavoriteSongsRequest and runs it through the
 * _operation watcher, which reports success or failure back to the model. The persistent state is
 * seeded with the folder id given to the public constructor.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteSongListModel;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import java.util.List;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SuggestedSongsModel extends BaseFavoriteSongListModel<
        /* TState */ Object,
        /* TOperation */ SuggestedSongsModel.OperationRequest
        >
{
    /**
     * The operation payload: the song ids to copy and the target folder id.
     */
    protected static class OperationRequest extends BaseOperationRequest {
        public final List<String> items;

        public final String folderID;

        public OperationRequest(
                List<String> items,
                String folderID)
        {
            super(true, true);
            this.items = items;
            this.folderID = folderID;
        }
    }

    /**
     * The only watcher for this model's add request. Success is reported as SUCCESS_WORKING, and a
     * failure passes the failed request to handleOperationError.
     */
    private final NativeLoaderWatcher<AppContentServerRequest> _operation
            = new NativeLoaderWatcher<AppContentServerRequest>() {
        @Override
        protected void onSuccess(AppContentServerRequest operation) {
            SuggestedSongsModel.this.handleOperationSuccess(
                    BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_WORKING);
        }

        @Override
        protected void onFail(AppContentServerRequest operation) {
            SuggestedSongsModel.this.handleOperationError(operation);
        }
    };

    public SuggestedSongsModel(
            AppContentServer contentServer,
            String folderID,
            Bundle persistentState)
    {
        // A new state object built with folderID is what the bundle gets decoded into.
        this(contentServer, decodePersistentState(
                persistentState,
                new SuggestedSongsModelPersistentState(folderID)
                ));
    }

    private SuggestedSongsModel(
            AppContentServer contentServer,
            SuggestedSongsModelPersistentState persistentState)
    {
        // freeze must be evaluated as a superclass argument, and thaw can only run after super
        // returns.
        super(contentServer, freeze(persistentState));
        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState() {
        // Saving starts from an empty state object, so the values come from
        // populatePersistentState and not from the constructor's folder id.
        populatePersistentState(new SuggestedSongsModelPersistentState());
    }

    public void copy(
            List<String> itemIDList,
            String folderID)
    {
        // The request is only created in onBeginOperation, which runs after beginOperation has
        // accepted this payload.
        beginOperation(new OperationRequest(
                itemIDList,
                folderID));
    }

    @Override
    protected void onBeginOperation(SuggestedSongsModel.OperationRequest operationRequest) {
        // Copying is done by adding the chosen songs to the target folder as favorites.
        AddFavoriteSongsRequest request = new AddFavoriteSongsRequest(
                getContentServer(),
                operationRequest.items,
                operationRequest.folderID);
        _operation.start(request);
    }

    @Override
    protected void onAbortOperation(SuggestedSongsModel.OperationRequest operationRequest) {
        // Aborts the running add request through the watcher.
        _operation.abort(true);
    }
}
