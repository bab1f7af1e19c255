/*
 * Model for the folder list that turns rename and delete requests into content-server requests.
 * The rename and delete methods wrap their arguments in typed OperationRequest subclasses and pass
 * them to beginFolderOperation. The onBeginFolderOperation override switches on the request type
 * and starts the matching server request through one shared NativeLoaderWatcher. Success reports
 * SUCCESS_RELOAD, failure goes to handleOperationError, and onAbortFolderOperation aborts that
 * watcher.
 */
package com.velbevan.karaoke.app.ui.main.favorites.user;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.DeleteFavoriteFoldersRequest;
import com.velbevan.karaoke.app.content.requests.RenameFavoriteFolderRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import java.util.List;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class UserFavoritesModel extends BaseUserFavoriteFolderListModel<Object, UserFavoritesModel.OperationRequest>
{
    /**
     * The type field lets onBeginFolderOperation downcast to the right subclass without instanceof
     * checks.
     */
    protected static class OperationRequest extends BaseOperationRequest
    {
        public enum OperationType
        {
            DELETE,
            RENAME
        }

        public final OperationType type;

        protected OperationRequest (OperationType type)
        {
            super(true, true);
            this.type = type;
        }
    }

    private static class DeleteOperationRequest extends OperationRequest
    {
        public final List<String> items;

        public DeleteOperationRequest(List<String> items)
        {
            super(OperationType.DELETE);
            this.items = items;
        }
    }

    private static class RenameOperationRequest extends OperationRequest
    {
        public final String id;
        public final String name;

        public RenameOperationRequest(String id, String name)
        {
            super(OperationType.RENAME);
            this.id = id;
            this.name = name;
        }
    }

    public UserFavoritesModel(AppContentServer contentServer, Bundle savedState)
    {
        // Decodes any saved state into a fresh UserFavoritesModelPersistentState before delegating
        // to the main constructor.
        this(contentServer, decodePersistentState(savedState, new UserFavoritesModelPersistentState()));
    }

    public UserFavoritesModel(AppContentServer contentServer, UserFavoritesModelPersistentState persistentState)
    {
        super(contentServer, freeze(persistentState));

        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState()
    {
        // Builds a fresh state object and fills it through populatePersistentState, which
        // subclasses can extend.
        populatePersistentState(new UserFavoritesModelPersistentState());
    }

    protected void populatePersistentState(UserFavoritesModelPersistentState state)
    {
        super.populatePersistentState(state);
    }

    /**
     * One watcher serves both operation types, so only one request is tracked at a time. Either
     * kind of success reports SUCCESS_RELOAD.
     */
    private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>()
    {
        @Override
        protected void onSuccess(AppContentServerRequest request)
        {
            handleOperationSuccess(BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_RELOAD);
        }

        @Override
        protected void onFail(AppContentServerRequest request)
        {
            handleOperationError(request);
        }
    };

    public void rename(String id, String name)
    {
        beginFolderOperation(new RenameOperationRequest(id, name));
    }

    public void delete(List<String> ids)
    {
        beginFolderOperation(new DeleteOperationRequest(ids));
    }

    @Override
    protected void onBeginFolderOperation(OperationRequest operationRequest)
    {
        // The type is fixed by each subclass constructor, and only DELETE and RENAME exist, so
        // each request reaches one of the two private overloads below.
        switch(operationRequest.type)
        {
            case DELETE:
                onBeginFolderOperation((DeleteOperationRequest)operationRequest);
                break;

            case RENAME:
                onBeginFolderOperation((RenameOperationRequest)operationRequest);
                break;
        }
    }

    private void onBeginFolderOperation(DeleteOperationRequest operationRequest)
    {
        _operation.start(new DeleteFavoriteFoldersRequest(getContentServer(), operationRequest.items));
    }

    private void onBeginFolderOperation(RenameOperationRequest operationRequest)
    {
        _operation.start(new RenameFavoriteFolderRequest(getContentServer(), operationRequest.id, operationRequest.name));
    }

    @Override
    protected void onAbortFolderOperation(OperationRequest operationRequest)
    {
        // The request argument is ignored because the single watcher holds whichever operation is
        // running.
        _operation.abort(true);
    }
}
