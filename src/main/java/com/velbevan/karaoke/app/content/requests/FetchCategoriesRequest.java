/*
 * Fetches a page of categories, either as a search or under a parent category ID. The page index,
 * page size, content flags and sort direction go straight to the native constructor. The raw
 * result goes to FetchLibraryContentRequest.init, whose class decodes the response into karaoke
 * list items and dataset info.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class FetchCategoriesRequest extends FetchLibraryContentRequest {

    public FetchCategoriesRequest(
            AppContentServer appContentServer,
            boolean search,
            String parentId,
            int pageIndex,
            int pageSize,
            int contentFlags,
            boolean descending
    ) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                search,
                parentId,
                pageIndex,
                pageSize,
                contentFlags,
                descending
        ));
    }

    private static native long ctor(
            FetchCategoriesRequest request,
            long serverNativeReference,
            boolean search,
            String parentId,
            int pageIndex,
            int pageSize,
            int contentFlags,
            boolean descending
    );
}
