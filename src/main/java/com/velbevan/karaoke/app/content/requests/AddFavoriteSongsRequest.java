/*
 * Builds a native request that adds one or more song IDs to a favorite folder.
 * DataCodec.encodeStringArray packs the song IDs into one string. That string goes to the native
 * constructor with the folder ID and the server's native reference. The returned reference is
 * handed to FavoriteFolderOperationRequest.init, which converts it before the base request
 * receives it.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.List;

public class AddFavoriteSongsRequest extends FavoriteFolderOperationRequest {

    public AddFavoriteSongsRequest(AppContentServer appContentServer, String songId, String folderId) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                DataCodec.encodeStringArray(songId),
                folderId
        ));
    }

    public AddFavoriteSongsRequest(AppContentServer appContentServer, List<String> songIds, String folderId) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                DataCodec.encodeStringArray(songIds),
                folderId
        ));
    }

    private static native long ctor(
            FavoriteFolderOperationRequest request,
            long serverNativeReference,
            String encodedSongIds,
            String folderId
    );
}
