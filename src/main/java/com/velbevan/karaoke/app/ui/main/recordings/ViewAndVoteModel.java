/*
 * List model for public recordings. The initial sort is by rating, highest first, when voting is
 * available, and otherwise by views, highest first. Each load asks for a public-recordings request
 * with the sort order and page size that the base model supplies.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetPublicRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;

public class ViewAndVoteModel extends BaseRecordingListModel {

    public ViewAndVoteModel(AppContentServer contentServer, boolean votingAvailable, Bundle savedState) {
        super(contentServer, votingAvailable ? RecordingSortOrder.RATING_DESCENDING : RecordingSortOrder.VIEWS_DESCENDING, savedState);
    }

    @Override
    protected GetRecordingsRequest onBeginLoading(RecordingSortOrder sortOrder, int pageSize) {
        return new GetPublicRecordingsRequest(getContentServer(), sortOrder, pageSize);
    }
}
