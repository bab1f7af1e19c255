/*
 * Removes songs from one favorite folder, with DataCodec.encodeStringArray packing the song IDs
 * into a single string. The native argument order puts the folder ID before the songs, the reverse
 * of AddFavoriteSongsRequest. The returned reference is set up through
 * FavoriteFolderOperationRequest.init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.List;

/**
 * delete list of items from folder
 */
public class DeleteFavoriteSongsRequest extends FavoriteFolderOperationRequest {

    public DeleteFavoriteSongsRequest(AppContentServer appContentServer, String folderId, List<String> songIds) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                folderId,
                DataCodec.encodeStringArray(songIds)
        ));
    }

    private static native long ctor(
            FavoriteFolderOperationRequest request,
            long serverNativeReference,
            String folderId,
            String encodedSongIds
    );

}
