/*
 * Backs one category list of cached songs. It pages the songs for a fixed filter and the chosen
 * sort order through the content server, removes selected songs, and invalidates the list when
 * broadcasts report songs added to or removed from the cache. Loading runs from onBeginLoading
 * into _loader, then into handleLoadSuccess, which records total and limit before handing the page
 * to the base class. Deletion runs from deleteSongs through beginOperation and onBeginOperation
 * into _operation; its outcome is broadcast as a Remove-finished event and then reported to the
 * base class. Filter, sort order, total and limit are saved into and restored from
 * CachedSongsCategoryModelPersistentState.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetCachedSongsRequest;
import com.velbevan.karaoke.app.content.requests.RemoveSongsFromCacheRequest;
import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.app.data.cache.CachedSongsSortOrder;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableDataCoordinatedModel;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.collections.ImmutableSparseBooleanList;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class CachedSongsCategoryModel
        extends BasePersistableDataCoordinatedModel<CachedSongInfo, SimpleInvalidationContext, Object, CachedSongsCategoryModel.OperationRequest>
{
    /**
     * The base model listens for these finished-add and finished-remove broadcasts and routes them
     * to onHandleDataCoordinationEvent or the deferred pair below, so any change to the cache
     * invalidates this list.
     */
    private final static IntentFilter[] DATA_COORDINATION_INTENT_FILTERS = {
        DataCoordination.CachedSongs.Add.FINISHED_INTENT_FILTER,
        DataCoordination.CachedSongs.Remove.FINISHED_INTENT_FILTER
    };

    /* Persistent */
    private final int _filter;
    /**
     * Changed only through setSortOrder; every load request reads the current value.
     */
    private CachedSongsSortOrder _sortOrder;
    /**
     * Overwritten by every successful load together with _limit; _limit may be null, which is its
     * value in a freshly created state.
     */
    private int _total;
    private Integer _limit;

    public CachedSongsCategoryModel(Context context, PersistableActivityStorage storage, AppContentServer contentServer, int filter, Bundle restoredActivityState) {
        // When the saved bundle holds no state, decodePersistentState builds a fresh one from the
        // given filter, with title-ascending order.
        this(context, storage, contentServer, decodePersistentState(restoredActivityState, context, filter));
    }

    private CachedSongsCategoryModel(Context context, PersistableActivityStorage storage, AppContentServer contentServer, CachedSongsCategoryModelPersistentState persistentState) {
        // The state goes through freeze before the super constructor and through thaw after this
        // class has copied its own fields from it; keep that order when adding fields.
        super(context, storage, contentServer, DATA_COORDINATION_INTENT_FILTERS, freeze(persistentState));

        // The filter comes from the state, not from the constructor argument, so a restored model
        // keeps its saved filter; the argument only seeds a fresh state.
        _filter = persistentState.filter;
        _sortOrder = persistentState.sortOrder;
        _total = persistentState.total;
        _limit = persistentState.limit;

        thaw(persistentState);
    }

    /* Getters */

    public CachedSongsSortOrder getSortOrder() { return _sortOrder; }
    /**
     * Setting the same order does nothing; a different order invalidates the working data with
     * true, whereas data-coordination events pass false.
     */
    public void setSortOrder(CachedSongsSortOrder sortOrder) {
        if(_sortOrder != sortOrder) {
            _sortOrder = sortOrder;

            invalidateWorkingData(true);
        }
    }

    /* Accessors */

    public int getTotal() { return _total; }
    public Integer getLimit() { return _limit; }

    /* Persistence */

    @Override
    protected void onSavePersistentState() {
        populatePersistentState(new CachedSongsCategoryModelPersistentState());
    }

    /**
     * Subclass fields are written after the base fields, mirroring the order in which the
     * constructor reads them.
     */
    protected final void populatePersistentState(CachedSongsCategoryModelPersistentState persistentState) {
        super.populatePersistentState(persistentState);

        persistentState.filter = _filter;
        persistentState.sortOrder = _sortOrder;
        persistentState.total = _total;
        persistentState.limit = _limit;
    }

    /* Loading */

    private final NativeLoaderWatcher<GetCachedSongsRequest> _loader = new NativeLoaderWatcher<GetCachedSongsRequest>() {
        @Override
        protected void onSuccess(GetCachedSongsRequest request) {
            // Hands the page, the more-available flag, the total and the limit from the finished
            // request to the private handler.
            handleLoadSuccess(request.getList(), request.hasMore(), request.getTotal(), request.getLimit());
        }

        @Override
        protected void onFail(GetCachedSongsRequest request) {
            handleLoadError(request);
        }
    };

    @Override
    protected void onBeginLoading(int offset) {
        // The base class supplies the paging offset; each request also carries the current filter
        // and sort order, so a sort change takes effect on the next load.
        _loader.start(new GetCachedSongsRequest(getContentServer(), _filter, _sortOrder, offset));
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(true);
    }

    private void handleLoadSuccess(List<CachedSongInfo> result, boolean moreAvailable, int total, Integer limit)
    {
        // Total and limit are stored before super.handleLoadSuccess, so they are already current
        // when the base class processes the page.
        _total = total;
        _limit = limit;

        super.handleLoadSuccess(result, moreAvailable);
    }

    /* Methods */

    public ArrayList<String> getCheckedItemsSongNumbers(CachedSongsCategoryEditingContext editingContext) {
        // The sparse list maps item positions to checked flags, and only true entries contribute;
        // for example, entries {2: true, 5: false, 7: true} give the song numbers of items 2 and
        // 7.
        ArrayList<String> songCodes = new ArrayList<String>();

        final ImmutableSparseBooleanList items = editingContext.getItems();
        for(int i = 0, c = items.valueCount(); i < c; ++i)
            if(items.valueAt(i))
                songCodes.add(getItemAt(items.keyAt(i)).songNumber);

        return songCodes;
    }

    public void deleteSongs(List<String> songNumbers)
    {
        // The base class starts the operation, which reaches onBeginOperation below.
        beginOperation(new OperationRequest(songNumbers));
    }

    /* Operations */

    private final NativeLoaderWatcher<RemoveSongsFromCacheRequest> _operation = new NativeLoaderWatcher<RemoveSongsFromCacheRequest>() {
        @Override
        protected void onSuccess(RemoveSongsFromCacheRequest request)
            { handleOperationSuccess(getOperationRequest()); }

        @Override
        protected void onFail(RemoveSongsFromCacheRequest request)
            { handleOperationFailure(request); }
    };

    @Override
    protected void onBeginOperation(OperationRequest request) {
        _operation.start(new RemoveSongsFromCacheRequest(getContentServer(), request.songNumbers));
    }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest) {
        _operation.abort(true);

        // An aborted removal still broadcasts Remove-finished with ABORT, so listeners always hear
        // an outcome.
        DataCoordination.CachedSongs.Remove.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.ABORT, getBroadcastManager());
    }

    private void handleOperationSuccess(OperationRequest operationRequest) {
        // SUCCESS is broadcast first; SUCCESS_RELOAD then tells the base class to reload the list
        // without the removed songs.
        DataCoordination.CachedSongs.Remove.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.SUCCESS, getBroadcastManager());

        handleOperationSuccess(BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_RELOAD);
    }

    private void handleOperationFailure(RemoveSongsFromCacheRequest operationRequest) {
        // FAIL is broadcast before the base class handles the error.
        DataCoordination.CachedSongs.Remove.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.FAIL, getBroadcastManager());

        handleOperationError(operationRequest);
    }

    /* Data Coordination */

    @Override
    protected void onHandleDataCoordinationEvent(Intent intent) {
        // Every cache add or remove event is handled the same way, by invalidating the working
        // data with false.
        invalidateWorkingData(false);
    }

    @Override
    protected SimpleInvalidationContext onDeferDataCoordinationEvent(Intent intent, SimpleInvalidationContext prevInvalidationContext) {
        // While events are deferred, each one returns the same shared context and replaces the
        // previous one, so any number of deferred events collapses into one invalidation.
        return DataCoordinationClient.SIMPLE_INVALIDATION_CONTEXT;
    }

    @Override
    protected void onHandleDeferredDataCoordinationEvent(SimpleInvalidationContext invalidationContext) {
        invalidateWorkingData(false);
    }

    /* Static Methods */

    private static CachedSongsCategoryModelPersistentState decodePersistentState(Bundle savedActivityState, Context context, int filter)
    {
        // Passing null to the base decoder means a missing bundle or missing saved state falls
        // through to the fresh state below.
        CachedSongsCategoryModelPersistentState result = decodePersistentState(savedActivityState, null);
        if(result == null)
            result = new CachedSongsCategoryModelPersistentState(context, filter);

        return result;
    }

    protected static class OperationRequest extends BaseOperationRequest {
        /**
         * Holds the caller's list by reference; RemoveSongsFromCacheRequest receives this same
         * list.
         */
        public final List<String> songNumbers;

        public OperationRequest(List<String> songNumbers) {
            super(true, true);

            this.songNumbers = songNumbers;
        }
    }
}
