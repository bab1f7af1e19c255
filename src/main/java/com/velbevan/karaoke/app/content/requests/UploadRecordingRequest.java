/*
 * Uploads a local recording identified by RecordingID.Local. Only its id string is passed to the
 * native constructor, and the converted reference goes to the base.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;

public class UploadRecordingRequest extends AppContentServerRequest {

    public UploadRecordingRequest(AppContentServer server, RecordingID.Local recordingId) {
        // A null recordingId throws NullPointerException when .id is read.
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), recordingId.id)));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    /**
     * Only delegates to the base delete.
     */
    @Override protected void onDelete() {
        super.onDelete();
    }

    private static native long ctor(AppContentServerRequest uploadRecordingRequest, long r, String recordingId);
    private static native long asAppContentServerRequest(long reference);
}
