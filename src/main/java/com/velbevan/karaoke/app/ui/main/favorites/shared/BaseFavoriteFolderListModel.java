/*
 * Base list model for favorite folders. onBeginLoading asks the subclass for a
 * GetFavoriteFoldersRequest for the next page and runs it through a NativeLoaderWatcher. On
 * success, the folder list goes through the onFilterFolders hook and then to handleLoadSuccess
 * with the request's hasMore flag; on failure, the request goes to handleLoadError. onAbortLoading
 * stops the watcher.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetFavoriteFoldersRequest;
import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public abstract class BaseFavoriteFolderListModel<TransientState, OperationRequest extends BaseOperationRequest> extends BaseFavoriteListModel<FavoriteFolderData, TransientState, OperationRequest>
{
    /**
     * Only one load at a time goes through this watcher; both starting and aborting use it.
     */
    private final NativeLoaderWatcher<GetFavoriteFoldersRequest> _loader = new NativeLoaderWatcher<GetFavoriteFoldersRequest>()
    {
        @Override
        protected void onSuccess(GetFavoriteFoldersRequest weakRequest)
        {
            // Filtering happens before the base model sees the page, so any folders a subclass
            // drops never reach the list, while hasMore still comes from the unfiltered request.
            handleLoadSuccess(onFilterFolders(weakRequest.getList()), weakRequest.hasMore());
        }

        @Override
        protected void onFail(GetFavoriteFoldersRequest weakRequest)
        {
            handleLoadError(weakRequest);
        }
    };

    public BaseFavoriteFolderListModel(AppContentServer server, BaseFavoriteFolderListModelPersistentState<OperationRequest> pState)
    {
        super(server, freeze(pState));
        thaw(pState);
    }

    @Override
    protected final void onBeginLoading(int nextPage)
    {
        // final, so subclasses change the request through onBeginLoadingFolders instead of
        // overriding the load flow.
        _loader.start(onBeginLoadingFolders(nextPage));
    }

    @Override
    protected final void onAbortLoading()
    {
        // The false argument is passed to abort as given.
        _loader.abort(false);
    }

    protected abstract GetFavoriteFoldersRequest onBeginLoadingFolders(int nextPage);

    /**
     * Default keeps every folder unchanged; override to drop or reorder folders from each loaded
     * page.
     */
    protected List<FavoriteFolderData> onFilterFolders(List<FavoriteFolderData> list)
    {
        return list;
    }
}
