/*
 * Deletes several favorite folders in one request. DataCodec.encodeStringArray packs the folder
 * IDs into one string, which is sent with the server reference to the native constructor.
 * FavoriteFolderOperationRequest.init then converts the result for the base request.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.List;

/**
 * delete list of folders
 */
public class DeleteFavoriteFoldersRequest extends FavoriteFolderOperationRequest {

    public DeleteFavoriteFoldersRequest(AppContentServer appContentServer, List<String> folderIds) {
        super.init(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                DataCodec.encodeStringArray(folderIds)
        ));
    }

    private static native long ctor(
            DeleteFavoriteFoldersRequest request,
            long serverNativeReference,
            String encodedFolderIds
    );
}
