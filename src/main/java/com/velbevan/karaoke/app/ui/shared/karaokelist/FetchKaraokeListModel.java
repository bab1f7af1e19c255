/*
 * Abstract list model for karaoke library content. It fetches pages through a request built by
 * subclasses and runs add-to-favorites operations against the content server. Fetches and
 * operations each run in their own loader watcher. A successful fetch records the dataset info and
 * alphanumeric index before handing the items to the base class. An operation's result is matched
 * against the current request's type. Broadcasts that cached songs were added or removed drop the
 * working data, whether they are handled at once or deferred.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.FetchLibraryContentRequest;
import com.velbevan.karaoke.app.data.fetch.AlphanumericIndexEntry;
import com.velbevan.karaoke.app.data.karaokelist.DatasetInfo;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.tablefetch.BasePersistableDataCoordinatedModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableFetchUserActivityModel;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public abstract class FetchKaraokeListModel extends BasePersistableDataCoordinatedModel<DatasetInfo, KaraokeListItemData, SimpleInvalidationContext, Object, FetchKaraokeListModel.OperationRequest>
{
    /**
     * Filters for the broadcasts that cached songs finished being added or removed, handed to the
     * base class in the constructor.
     */
    private static final IntentFilter[] DATA_COORDINATION_INTENT_FILTERS =
    {
        DataCoordination.CachedSongs.Add.FINISHED_INTENT_FILTER,
        DataCoordination.CachedSongs.Remove.FINISHED_INTENT_FILTER,
    };

    /**
     * Replaced only when a fetch returns non-null dataset info; a response without it keeps the
     * previous value.
     */
    private DatasetInfo _datasetInfo;
    /**
     * Null until a fetch returns dataset info; getAlphanumericIndex returns the array without
     * copying it.
     */
    private AlphanumericIndexEntry[] _alphanumericIndex;

	private final NativeLoaderWatcher<FetchLibraryContentRequest> _loader = new NativeLoaderWatcher<FetchLibraryContentRequest>()
    {
		@Override
        protected void onSuccess(FetchLibraryContentRequest request)
        {
            handleFetchSuccess(request);
		}

        @Override
		protected void onFail(FetchLibraryContentRequest request)
        {
            handleFetchError(request);
		}
	};

    /**
     * Runs favorites operations; progress callbacks are ignored.
     */
    private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>()
    {
        @Override
        protected void onSuccess(AppContentServerRequest request)
        {
            handleOperationSuccess(request);
        }

        @Override
        protected void onFail(AppContentServerRequest request)
        {
            handleOperationFailure(request);
        }

        @Override
        protected void onProgress(AppContentServerRequest request)
        { }
    };

    public FetchKaraokeListModel(Context applicationContext, PersistableActivityStorage persistableStorage, AppContentServer contentServer, Bundle persistentStateBundle)
    {
        // Gives decodePersistentState the bundle and a default state object with a page size of
        // 25, then delegates with the result.
        this(applicationContext, persistableStorage, contentServer, decodePersistentState(persistentStateBundle, new FetchKaraokeListModelPersistentState(applicationContext)));
    }

    public FetchKaraokeListModel(Context applicationContext, PersistableActivityStorage persistableStorage, AppContentServer contentServer, FetchKaraokeListModelPersistentState persistentState)
    {
        super(applicationContext, persistableStorage, contentServer, DATA_COORDINATION_INTENT_FILTERS, persistentState);
    }

    public AlphanumericIndexEntry[] getAlphanumericIndex()
    {
        return _alphanumericIndex;
    }

    protected void handleFetchSuccess(FetchLibraryContentRequest request)
    {
        DatasetInfo datasetInfo = request.getDatasetInfo();

        if (datasetInfo != null)
        {
            _datasetInfo = datasetInfo;
            _alphanumericIndex = datasetInfo.alphanumericIndex;
        }

        // Called even when the dataset info is null, so the items are still passed on.
        handleFetchSuccess(datasetInfo, request.getItems());
    }

    /**
     * Subclasses build the concrete request. offset and limit select the page; for example, offset
     * 50 with limit 25 covers items 50 to 74.
     */
    protected abstract FetchLibraryContentRequest onCreateFetchRequest(String filterText, int offset, int limit, int flags);

	@Override
	protected void onBeginFetch(String filterText, int offset, int limit, int flags)
    {
		_loader.start(onCreateFetchRequest(filterText, offset, limit, flags));
	}

    @Override
	protected void onAbortFetch()
    {
		_loader.abort(false);
	}

    public void addSongToFavoritesBySongID(String songID, String catID)
    {
        // Wraps the IDs in a retryable, cancellable request and hands it to beginOperation.
        beginOperation(new AddToFavoritesOperationRequest(songID, catID));
    }

    @Override
    protected void onBeginOperation(OperationRequest request)
    {
        // ADD_TO_FAVORITES is the only type, so each request arriving here is cast to
        // AddToFavoritesOperationRequest.
        switch (request.type)
        {
            case ADD_TO_FAVORITES:
                onBeginOperation((AddToFavoritesOperationRequest) request);
                break;
        }
    }

    private void onBeginOperation(AddToFavoritesOperationRequest request)
    {
        _operation.start(new AddFavoriteSongsRequest(getContentServer(), request.songCode, request.folderID));
    }

    private void handleOperationSuccess(AppContentServerRequest request)
    {
        // The type is read from the model's current OperationRequest, not from the finished server
        // request, because only OperationRequest carries it.
        OperationRequest operationRequest = getOperationRequest();

        switch (operationRequest.type)
        {
            case ADD_TO_FAVORITES:
                handleOperationSuccess(BaseLoadableTableFetchUserActivityModel.OperationResult.SUCCESS_WORKING);
                break;

            default:
                // Reached only for an enum type that has no case here.
                throw new RuntimeException();
        }
    }

    private void handleOperationFailure(AppContentServerRequest request)
    {
        handleOperationError(request);
    }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest)
    {
        _operation.abort(true);
    }

    @Override
    protected void onHandleDataCoordinationEvent(Intent intent)
    {
        invalidateWorkingData(BaseLoadableTableFetchUserActivityModel.InvalidationDepth.DROP_DATA, false);
    }

    @Override
    protected SimpleInvalidationContext onDeferDataCoordinationEvent(Intent intent, SimpleInvalidationContext invalidationContext)
    {
        // Returns the shared simple context whatever the incoming one is, so every deferred event
        // carries the same context value.
        return DataCoordinationClient.SIMPLE_INVALIDATION_CONTEXT;
    }

    @Override
    protected void onHandleDeferredDataCoordinationEvent(SimpleInvalidationContext invalidationContext)
    {
        // Same invalidation as an event handled at once.
        invalidateWorkingData(BaseLoadableTableFetchUserActivityModel.InvalidationDepth.DROP_DATA, false);
    }

    /**
     * Carries its type so the handlers can switch on it; the retry and cancel flags go to
     * BaseOperationRequest.
     */
    public static class OperationRequest extends BaseOperationRequest
    {
        public enum Type
        {
            ADD_TO_FAVORITES,
        }

        public final Type type;

        public OperationRequest(Type type, boolean isRetryable, boolean isCancellable)
        {
            super(isRetryable, isCancellable);

            this.type = type;
        }
    }

    /**
     * Always created as retryable and cancellable.
     */
    public static class AddToFavoritesOperationRequest extends OperationRequest
    {
        public final String songCode;
        public final String folderID;

        public AddToFavoritesOperationRequest(String songCode, String folderID)
        {
            super(Type.ADD_TO_FAVORITES, true, true);
            this.songCode = songCode;
            this.folderID = folderID;
        }
    }
}
