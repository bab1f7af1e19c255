/*
 * Downloads a recording described by a RecordingInfo, which DataCodec.encodeRecordingInfo
 * serializes into one string for the native constructor. The result is converted and passed to the
 * base init. The init override repeats that conversion for raw references, and onDelete only
 * defers to the parent.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.nio.DataCodec;

public class DownloadRecordingRequest extends AppContentServerRequest {

    public DownloadRecordingRequest(AppContentServer appContentServer, RecordingInfo recordingInfo) {
        super.init(asAppContentServerRequest(ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                DataCodec.encodeRecordingInfo(recordingInfo)
        )));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    @Override
    protected void onDelete() {
        super.onDelete();
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native long ctor(
            AppContentServerRequest request,
            long serverNativeReference,
            String encodedRecordingInfo
    );

}
