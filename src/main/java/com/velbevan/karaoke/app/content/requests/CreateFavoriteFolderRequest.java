/*
 * Creates a favorite folder with the given name. The name goes unchecked to the native
 * constructor, and FavoriteFolderOperationRequest.init converts the returned reference before it
 * reaches the base request.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class CreateFavoriteFolderRequest extends FavoriteFolderOperationRequest {

    public CreateFavoriteFolderRequest(AppContentServer appContentServer, String folderName) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                folderName
        ));
    }

    private static native long ctor(
            CreateFavoriteFolderRequest request,
            long serverNativeReference,
            String folderName
    );
}
