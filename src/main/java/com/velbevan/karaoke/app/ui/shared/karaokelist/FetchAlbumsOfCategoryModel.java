/*
 * Reuses the songs model's construction and category ID and replaces only the fetch request, so
 * the filter and paging values reach FetchAlbumsOfCategoryRequest unchanged.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.FetchAlbumsOfCategoryRequest;
import com.velbevan.karaoke.app.content.requests.FetchLibraryContentRequest;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

/**
 * Model for the albums of one category; as FetchSongsOfCategoryModel, with the albums request.
 */
public class FetchAlbumsOfCategoryModel extends FetchSongsOfCategoryModel
{
    public FetchAlbumsOfCategoryModel(Context applicationContext, PersistableActivityStorage persistableStorage, AppContentServer contentServer, Bundle persistentStateBundle, String categoryID)
    {
        super(applicationContext, persistableStorage, contentServer, persistentStateBundle, categoryID);
    }

    @Override
    protected FetchLibraryContentRequest onCreateFetchRequest(String filterText, int offset, int limit, int flags)
    {
        // _categoryID is the songs model's field, set by the shared constructor. The filter,
        // offset, limit and flags are passed through exactly as the base model asks for them.
        return new FetchAlbumsOfCategoryRequest(getContentServer(), _categoryID, filterText, offset, limit, flags, true);
    }
}
