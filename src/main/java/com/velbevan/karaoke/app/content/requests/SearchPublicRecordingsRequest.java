/*
 * Creates a recordings search whose scope and sort order are encoded by DataCodec into ints for
 * the native constructor. The query and recordingsCount are passed as given. The resulting
 * reference goes unconverted to GetRecordingsRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.recordings.RecordingSearchScope;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.nio.DataCodec;

public class SearchPublicRecordingsRequest extends GetRecordingsRequest {

    public SearchPublicRecordingsRequest(AppContentServer server,
                                         RecordingSearchScope scope,
                                         String query,
                                         RecordingSortOrder orderBy,
                                         int recordingsCount) {
        // A null scope or orderBy reaches the DataCodec encoders as is; their result for null
        // decides what the native side receives.
        super.init(ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodeRecordingSearchScope(scope), query, DataCodec.encodeRecordingSortOrder(orderBy), recordingsCount));
    }

    private static native long ctor(GetRecordingsRequest searchPublicRecordingsRequest, long r, int scope, String query, int orderBy, int recordingsCount);
}
