/*
 * Model that fetches the songs of one category. The category ID lives in the persistent state: the
 * bundle constructor seeds a default state with it, the main constructor copies it out, and saving
 * writes it back. A restored model therefore fetches the same category. Each fetch builds a
 * FetchSongsOfCategoryRequest with that ID.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.FetchLibraryContentRequest;
import com.velbevan.karaoke.app.content.requests.FetchSongsOfCategoryRequest;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public class FetchSongsOfCategoryModel extends FetchKaraokeListModel
{
    protected final String _categoryID;

    public FetchSongsOfCategoryModel(Context applicationContext, PersistableActivityStorage persistableStorage, AppContentServer contentServer, Bundle persistentStateBundle, String categoryID)
    {
        this(applicationContext, persistableStorage, contentServer, decodePersistentState(persistentStateBundle, new FetchSongsOfCategoryModelPersistentState(applicationContext, categoryID)));
    }

    public FetchSongsOfCategoryModel(Context applicationContext, PersistableActivityStorage persistableStorage, AppContentServer contentServer, FetchSongsOfCategoryModelPersistentState persistentState)
    {
        // freeze wraps the state given to the base constructor, and thaw is called only after
        // _categoryID is assigned; keep this order.
        super(applicationContext, persistableStorage, contentServer, freeze(persistentState));

        _categoryID = persistentState.categoryID;

        thaw(persistentState);
    }

    @Override
    protected FetchLibraryContentRequest onCreateFetchRequest(String filterText, int offset, int limit, int flags)
    {
        return new FetchSongsOfCategoryRequest(getContentServer(), _categoryID, filterText, offset, limit, flags, true);
    }

    @Override
    protected void onSavePersistentState(){
        // Saves into the subclass type, so the category ID has a field to go into.
        populatePersistentState(new FetchSongsOfCategoryModelPersistentState());
    }

    private void populatePersistentState(FetchSongsOfCategoryModelPersistentState persistentState)
    {
        // Fills the base fields first, then adds the category ID.
        super.populatePersistentState(persistentState);

        persistentState.categoryID = _categoryID;
    }
}
