/*
 * Loads the favorite songs of one folder one page at a time for a list model. Each page request
 * goes through a loader watcher, which passes the loaded list, or the failed request, back to the
 * base model's handlers. The folder ID is read from the persistent state when the model is built,
 * sent with every page request, and written back when state is saved. The base class drives
 * loading through onBeginLoading and onAbortLoading, which are final here so subclasses cannot
 * change how pages are fetched.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetFavoriteSongsRequest;
import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public abstract class BaseFavoriteSongListModel<TransientState, OperationRequest extends BaseOperationRequest>
    extends BaseFavoriteListModel<FavoriteSongData, TransientState, OperationRequest>
{
    //------------------------------------------------------------------------------------------------
    // Attributes
    private final NativeLoaderWatcher<GetFavoriteSongsRequest> _loader = new NativeLoaderWatcher<GetFavoriteSongsRequest>() {
        @Override
        protected void onSuccess(GetFavoriteSongsRequest loader) {
            // The page's songs and its hasMore flag go to the base model, which uses the flag to
            // tell whether another page can be requested.
            handleLoadSuccess(loader.getList(), loader.hasMore());
        }

        @Override
        protected void onFail(GetFavoriteSongsRequest request) { handleLoadError(request); }
    };

    private final String _folderID;

    public String getFolderID() { return _folderID; }

    //------------------------------------------------------------------------------------------------
    // Constructor & cleanup
    public BaseFavoriteSongListModel(AppContentServer host,
                                     BaseFavoriteSongListModelPersistentState<OperationRequest> state) {
        super(host, state);
        // The ID may be null, since the state field is nullable. It is kept as is and reused
        // unchanged for every page.
        _folderID = state.folderID;
    }

    protected void populatePersistentState(
            BaseFavoriteSongListModelPersistentState<OperationRequest> state)
    {
        state.folderID = _folderID;
        super.populatePersistentState(state);
    }

    //------------------------------------------------------------------------------------------------
    // Loading data
    @Override
    protected final void onBeginLoading(int pageIndex) {
        // A fresh request is built for each page, combining the fixed folder ID with the page
        // index the base model supplies.
        _loader.start(new GetFavoriteSongsRequest(getContentServer(), _folderID, pageIndex));
    }
    @Override
    protected final void onAbortLoading() { _loader.abort(false); }

    //------------------------------------------------------------------------------------------------
}
