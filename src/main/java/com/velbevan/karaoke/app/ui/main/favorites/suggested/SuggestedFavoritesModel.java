/*
 * Loads the suggested favorite folders and keeps its state when the screen is recreated. The
 * public constructor decodes a bundle into a new persistent-state object and passes it to the
 * private constructor. That constructor gives freeze(state) to the superclass and then thaws the
 * same object. Loading works by returning a suggested-folders request for the superclass to run.
 * The model defines no operations, so its operation hooks do nothing.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetFavoriteFoldersRequest;
import com.velbevan.karaoke.app.content.requests.GetSuggestedFavoriteFoldersRequest;
import com.velbevan.karaoke.app.ui.main.favorites.shared.BaseFavoriteFolderListModel;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

public class SuggestedFavoritesModel extends BaseFavoriteFolderListModel<
        /* TState */     Object,
        /* TOperation */ BasePersistableModel.NO_OPERATIONS
        >
{
    public SuggestedFavoritesModel(
            AppContentServer contentServer,
            Bundle state)
    {
        // decodePersistentState runs inside the this(...) call, so it is static and fills a fresh
        // state object from the bundle.
        this(contentServer, decodePersistentState(
                state,
                new SuggestedFavoritesModelPersistentState()
                ));
    }

    private SuggestedFavoritesModel(
            AppContentServer contentServer,
            SuggestedFavoritesModelPersistentState persistentState)
    {
        // freeze must be evaluated as a superclass argument, but thaw is an instance call that can
        // only run after super returns, so the order here is fixed.
        super(contentServer, freeze(persistentState));
        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState() {
        // Saving starts from an empty state object and lets populatePersistentState copy the
        // current values into it.
        populatePersistentState(new SuggestedFavoritesModelPersistentState());
    }

    /**
     * A hook for subclasses to add their own fields. Here it stores only the fields the base class
     * keeps.
     */
    protected void populatePersistentState(
            SuggestedFavoritesModelPersistentState persistentState)
    {
        super.populatePersistentState(persistentState);
    }

    @Override
    protected GetFavoriteFoldersRequest onBeginLoadingFolders(int resultsLimit) {
        // The limit from the superclass is passed through unchanged to the suggested-folders
        // request.
        return new GetSuggestedFavoriteFoldersRequest(getContentServer(), resultsLimit);
    }

    /**
     * With NO_OPERATIONS as the operation type there is nothing to start or abort, so both hooks
     * stay empty.
     */
    @Override
    protected void onBeginOperation(BasePersistableModel.NO_OPERATIONS operationRequest) {

    }

    @Override
    protected void onAbortOperation(BasePersistableModel.NO_OPERATIONS operationRequest) {

    }
}
