/*
 * Exports a local recording's video through one of two native constructors. ctor0 writes to a
 * given file, while ctor1 takes a start-frame offset into the source video instead of a
 * destination. Both results are converted and passed to the base init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;

import java.io.File;

public class ExportRecordingVideoRequest extends AppContentServerRequest {

    public ExportRecordingVideoRequest(
            AppContentServer appContentServer,
            RecordingID.Local recordingId,
            File toFile
    ) {
        // The path is made absolute before it crosses to native code. For example, new
        // File("out.mp4") with working directory /data arrives as /data/out.mp4.
        super.init(asAppContentServerRequest(ctor0(
                this,
                AppContentServer.getNativeReference(appContentServer),
                recordingId.id,
                toFile.getAbsolutePath()
        )));
    }

    public ExportRecordingVideoRequest(
            AppContentServer appContentServer,
            RecordingID.Local recordingId,
            int exportSourceVideoStartFrameOffset
    ) {
        // The frame offset is forwarded as given; no range is enforced here.
        super.init(asAppContentServerRequest(ctor1(
                this,
                AppContentServer.getNativeReference(appContentServer),
                recordingId.id,
                exportSourceVideoStartFrameOffset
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

    private static native long ctor0(
            AppContentServerRequest request,
            long serverNativeReference,
            String offlineRecordingId,
            String toFile
    );

    private static native long ctor1(
            AppContentServerRequest request,
            long serverNativeReference,
            String offlineRecordingId,
            int exportSourceVideoStartFrameOffset
    );

}
