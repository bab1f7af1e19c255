/*
 * Fetches one page of songs in a category, optionally narrowed by a text filter. The category,
 * filter, paging values, content flags and sort direction reach the native constructor unchanged.
 * The raw result is set up by FetchLibraryContentRequest.init, and that class's onProcessContent
 * decodes the page.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class FetchSongsOfCategoryRequest extends FetchLibraryContentRequest {

    public FetchSongsOfCategoryRequest(
            AppContentServer appContentServer,
            String categoryId,
            String textFilter,
            int pageIndex,
            int pageSize,
            int contentFlags,
            boolean descending
    ) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                categoryId,
                textFilter,
                pageIndex,
                pageSize,
                contentFlags,
                descending
        ));
    }

    private static native long ctor(
            FetchSongsOfCategoryRequest request,
            long serverNativeReference,
            String categoryId,
            String textFilter,
            int pageIndex,
            int pageSize,
            int contentFlags,
            boolean descending
    );
}
