/*
 * Deletes a recording, choosing the native constructor by recording kind. Local recordings go to
 * ctorOffline and remote ones to ctorOnline, and each receives only the ID string. Either result
 * is converted and handed to the base request.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;

public class DeleteRecordingRequest extends AppContentServerRequest {

    /**
     * The overload is chosen at compile time from the argument's static type. A null recordingId
     * throws NullPointerException when id is read, before any native call.
     */
    public DeleteRecordingRequest(AppContentServer appContentServer, RecordingID.Local recordingId) {
        super.init(asAppContentServerRequest(ctorOffline(
                this,
                AppContentServer.getNativeReference(appContentServer),
                recordingId.id
        )));
    }

    public DeleteRecordingRequest(AppContentServer appContentServer, RecordingID.Remote recordingId) {
        super.init(asAppContentServerRequest(ctorOnline(
                this,
                AppContentServer.getNativeReference(appContentServer),
                recordingId.id
        )));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    /**
     * Adds nothing to the parent's cleanup, since this class keeps no reference of its own.
     */
    @Override
    protected void onDelete() {
        super.onDelete();
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native long ctorOffline(
            AppContentServerRequest request,
            long serverNativeReference,
            String offlineRecordingId
    );

    private static native long ctorOnline(
            AppContentServerRequest request,
            long serverNativeReference,
            String onlineRecordingId
    );

}
