package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.IGetKaraokeListRequest;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableDataCoordinatedModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

/**
 * Table model for karaoke lists whose rows come from a request each subclass creates in
 * onCreateListLoader. Loading and the single add-to-favorites operation each run through their own
 * NativeLoaderWatcher, which reports success or failure back to the base class handlers. When
 * cached songs finish being added or removed elsewhere, the working data is invalidated so the
 * list reloads. Operation results are keyed on the request held by the base class, read through
 * getOperationRequest.
 */
public abstract class KaraokeListModel extends BasePersistableDataCoordinatedModel<KaraokeListItemData, SimpleInvalidationContext, Object, KaraokeListModel.OperationRequest> {

    /**
     * The model reacts only to the finished events of cached-song additions and removals.
     */
    private final static IntentFilter[] DATA_COORDINATION_INTENT_FILTERS = new IntentFilter[]{
            DataCoordination.CachedSongs.Add.FINISHED_INTENT_FILTER,
            DataCoordination.CachedSongs.Remove.FINISHED_INTENT_FILTER
    };

    public KaraokeListModel(Context modelContext, PersistableActivityStorage persistentStore, AppContentServer contentServer, Bundle persistedState) {
        // A fresh state, which starts in LOADING, is the default that the saved bundle is decoded
        // into.
        this(modelContext, persistentStore, contentServer, decodePersistentState(persistedState, new KaraokeListModelPersistentState(modelContext)));
    }

    public KaraokeListModel(Context modelContext, PersistableActivityStorage persistentStore, AppContentServer contentServer, KaraokeListModelPersistentState persistedState) {
        super(modelContext, persistentStore, contentServer, DATA_COORDINATION_INTENT_FILTERS, persistedState);
    }

    ///////////////////////////////////////////////////////////////////////
    // LOADING
    ///////////////////////////////////////////////////////////////////////

    private final NativeLoaderWatcher<IGetKaraokeListRequest> _loader = new NativeLoaderWatcher<IGetKaraokeListRequest>() {
        @Override
        protected void onSuccess(IGetKaraokeListRequest data) {
            handleLoadSuccess(data);
        }

        @Override
        protected void onFail(IGetKaraokeListRequest data) {
            handleLoadError(data);
        }
    };

    protected void handleLoadSuccess(IGetKaraokeListRequest data) {
        // hasMore tells the base class whether another continuation section can be requested for
        // paging.
        super.handleLoadSuccess(data.getItems(), data.hasMore());
    }

    @Override
    protected void onBeginLoading(int continuationSectionIndex) {
        // The section index lets subclasses build a request for the first page or for a following
        // one.
        _loader.start(onCreateListLoader(continuationSectionIndex));
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(true);
    }

    /**
     * Subclasses return the request that fetches the given section; the watcher starts it at once.
     */
    protected abstract IGetKaraokeListRequest onCreateListLoader(int continuationSectionIndex);

    ///////////////////////////////////////////////////////////////////////
    // OPERATIONS
    ///////////////////////////////////////////////////////////////////////

    public static class OperationRequest extends BaseOperationRequest {

        public enum Type {
            ADD_TO_FAVORITES,
        }

        public final Type type;

        public OperationRequest(Type type, boolean isRetryable, boolean isCancellable) {
            super(isRetryable, isCancellable);
            this.type = type;
        }
    }

    public static class AddToFavoritesOperationRequest extends OperationRequest {
        public final String songCode;
        public final String folderID;

        public AddToFavoritesOperationRequest(String songCode, String folderID) {
            // Adding to favourites can be retried and cancelled.
            super(Type.ADD_TO_FAVORITES, true, true);
            this.songCode = songCode;
            this.folderID = folderID;
        }
    }

    public void addSongToFavoritesBySongID(String songCode, String folderID) {
        // Runs through the base class so retry and cancel follow the flags set in
        // AddToFavoritesOperationRequest.
        beginOperation(new AddToFavoritesOperationRequest(songCode, folderID));
    }

    @Override
    protected void onBeginOperation(OperationRequest operationRequest) {
        // Routes on the type field, and the cast below relies on ADD_TO_FAVORITES requests being
        // AddToFavoritesOperationRequest instances.
        switch (operationRequest.type) {
            case ADD_TO_FAVORITES: {
                onBeginOperation((AddToFavoritesOperationRequest) operationRequest);
                break;
            }
        }
    }

    private void onBeginOperation(AddToFavoritesOperationRequest operationRequest) {
        // Only the song code and folder ID go to the server request; completion is reported
        // through _operation.
        _operation.start(new AddFavoriteSongsRequest(getContentServer(), operationRequest.songCode, operationRequest.folderID));
    }

    private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>() {
        @Override
        protected void onSuccess(AppContentServerRequest data) {
            handleOperationSuccess(data);
        }

        @Override
        protected void onFail(AppContentServerRequest data) {
            handleOperationFailure(data);
        }

        // Progress reports are ignored; only the final success or failure counts.
        @Override
        protected void onProgress(AppContentServerRequest data) {
        }
    };

    private void handleOperationSuccess(AppContentServerRequest request) {
        // The result depends on the base class's current operation request, not on the finished
        // server request.
        final OperationRequest operationRequest = getOperationRequest();
        final BaseLoadableTableUserActivityModel.OperationResult operationResult;
        switch (operationRequest.type) {
            case ADD_TO_FAVORITES: {
                operationResult = BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_WORKING;
                break;
            }
            default: {
                // Any operation type without a result mapping here fails with an exception, so
                // each new type must be added to this switch.
                throw new RuntimeException();
            }
        }
        handleOperationSuccess(operationResult);
    }

    private void handleOperationFailure(AppContentServerRequest request) {
        handleOperationError(request);
    }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest) {
        _operation.abort(true);
    }

    ///////////////////////////////////////////////////////////////////////
    // DATA COORDINATION
    ///////////////////////////////////////////////////////////////////////

    @Override
    protected void onHandleDataCoordinationEvent(Intent event) {
        // Every cached-song event triggers the same invalidation; the event's content is not
        // inspected.
        invalidateWorkingData(false);
    }

    @Override
    protected SimpleInvalidationContext onDeferDataCoordinationEvent(Intent event, SimpleInvalidationContext currentContext) {
        // The incoming context is ignored, so every deferred event maps to the same shared
        // constant context.
        return DataCoordinationClient.SIMPLE_INVALIDATION_CONTEXT;
    }

    @Override
    protected void onHandleDeferredDataCoordinationEvent(SimpleInvalidationContext invalidationContext) {
        invalidateWorkingData(false);
    }
}
