/*
 * Creates a favorites operation that moves the given song ids from one folder to another. The id
 * list is packed into one string by DataCodec.encodeStringArray. The ctor reference goes
 * unconverted to FavoriteFolderOperationRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.List;

public class MoveFavoriteSongsRequest extends FavoriteFolderOperationRequest {

    public MoveFavoriteSongsRequest(AppContentServer server, String folderId, List<String> songIDs, String toFolderId) {
        super.init(ctor(this, AppContentServer.getNativeReference(server), folderId, DataCodec.encodeStringArray(songIDs), toFolderId));
    }

    private static native long ctor(FavoriteFolderOperationRequest moveFavoriteSongsRequest, long r, String r_folderId, String r_songIDs, String r_toFolderId);
}
