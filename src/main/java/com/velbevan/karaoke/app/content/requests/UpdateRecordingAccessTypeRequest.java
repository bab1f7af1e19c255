/*
 * Changes whether a remote recording is public. The access type becomes a boolean: PUBLIC gives
 * true, and any other value, null included, gives false. The recording id string and that flag go
 * to the native constructor, whose reference is converted before reaching the base.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;

public class UpdateRecordingAccessTypeRequest extends AppContentServerRequest {

    public UpdateRecordingAccessTypeRequest(AppContentServer server, RecordingID.Remote recordingId, RecordingInfo.AccessType accessType) {
        // Reading recordingId.id throws NullPointerException when recordingId is null, before any
        // native call.
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), recordingId.id, accessType == RecordingInfo.AccessType.PUBLIC)));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    /**
     * Only delegates; there is no reference field here to reset.
     */
    @Override protected void onDelete() {
        super.onDelete();
    }

    private static native long ctor(AppContentServerRequest updateRecordingAccessTypeRequest, long r, String recordingId, boolean public_);
    private static native long asAppContentServerRequest(long reference);
}
