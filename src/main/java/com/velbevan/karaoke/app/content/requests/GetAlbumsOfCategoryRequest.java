/*
 * Gets up to maxItems albums of a category. The category ID and the limit go with the server
 * reference to the native constructor, and the raw result is handed to
 * GetLibraryContentRequest.init for setup.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class GetAlbumsOfCategoryRequest extends GetLibraryContentRequest {

    public GetAlbumsOfCategoryRequest(
            AppContentServer appContentServer,
            String categoryId,
            int maxItems
    ) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                categoryId,
                maxItems
        ));
    }

    private static native long ctor(
            GetAlbumsOfCategoryRequest request,
            long serverNativeReference,
            String categoryId,
            int maxItems
    );
}
