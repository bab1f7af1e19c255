/*
 * Fetches one page of albums in a category, optionally filtered by text. The category ID, filter,
 * page index and size, content flags and sort direction go unchanged to the native constructor.
 * FetchLibraryContentRequest.init keeps the raw reference and converts it for the base request,
 * and that class decodes the page into karaoke list items and dataset info.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class FetchAlbumsOfCategoryRequest extends FetchLibraryContentRequest {

    public FetchAlbumsOfCategoryRequest(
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
            FetchAlbumsOfCategoryRequest request,
            long serverNativeReference,
            String categoryId,
            String textFilter,
            int pageIndex,
            int pageSize,
            int contentFlags,
            boolean descending
    );
}
