/*
 * Creates a favorites operation that renames a folder to newName. The raw ctor reference is handed
 * to FavoriteFolderOperationRequest without conversion.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class RenameFavoriteFolderRequest extends FavoriteFolderOperationRequest {

    public RenameFavoriteFolderRequest(AppContentServer server, String folderToRename, String newName) {
        super.init(ctor(this, AppContentServer.getNativeReference(server), folderToRename, newName));
    }

    private static native long ctor(RenameFavoriteFolderRequest renameFavoriteFolderRequest, long r, String r_folderToRename, String r_newName);
}
