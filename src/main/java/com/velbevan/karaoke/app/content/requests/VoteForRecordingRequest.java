/*
 * Votes on a remote recording. The vote is turned into an int: LIKE gives 1, and every other
 * value, null included, gives 0. The native reference is converted before it reaches the base.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingVote;

public class VoteForRecordingRequest extends AppContentServerRequest {

    public VoteForRecordingRequest(AppContentServer server, RecordingID.Remote recordingId, RecordingVote result) {
        // A null recordingId throws NullPointerException on .id before the native ctor is reached.
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), recordingId.id, result == RecordingVote.LIKE ? 1 : 0)));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long ctor(VoteForRecordingRequest voteForRecordingRequest, long r, String recordingId, int result);
    private static native long asAppContentServerRequest(long reference);
}
