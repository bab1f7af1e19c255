/*
 * List model that loads categories page by page through GetCategoriesRequest on top of
 * KaraokeListModel. The public constructor decodes any saved Bundle into a persistent-state
 * object. A private constructor then hands that object through freeze to the superclass and calls
 * thaw on it afterwards.
 */
package com.velbevan.karaoke.app.ui.main.categories;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetCategoriesRequest;
import com.velbevan.karaoke.app.content.requests.GetLibraryContentRequest;
import com.velbevan.karaoke.app.ui.shared.karaokelist.KaraokeListModel;
import com.velbevan.karaoke.app.ui.shared.karaokelist.KaraokeListModelPersistentState;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public class CategoriesModel extends KaraokeListModel
{
    public CategoriesModel(Context context, PersistableActivityStorage storage, AppContentServer server, Bundle savedState)
    {
        // When savedState holds nothing to restore, the fresh KaraokeListModelPersistentState
        // built with the context is presumably the fallback that decodePersistentState works from.
        this(context, storage, server, decodePersistentState(savedState, new KaraokeListModelPersistentState(context)));
    }

    private CategoriesModel(Context context, PersistableActivityStorage storage, AppContentServer server, KaraokeListModelPersistentState pState)
    {
        // The state must go through freeze inside the super call, since that call has to be the
        // first statement, and thaw can run only after the superclass is built; a separate
        // constructor lets both calls share the same decoded object.
        super(context, storage, server, freeze(pState));
        thaw(pState);
    }

    @Override
    protected GetLibraryContentRequest onCreateListLoader(int page)
    {
        // Called with the page index to fetch next; each call builds a new request against the
        // same content server.
        return new GetCategoriesRequest(getContentServer(), page);
    }

    @Override
    protected void onSavePersistentState()
    {
        // A fresh state object built with no arguments is filled from this model when its state is
        // saved.
        populatePersistentState(new KaraokeListModelPersistentState());
    }
}
