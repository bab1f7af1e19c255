/*
 * Loads saved recordings for the shared list model, starting with newest-first date order.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetOfflineRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;

public class OfflineRecordingsModel extends BaseRecordingListModel
{
    public OfflineRecordingsModel(AppContentServer contentServer, Bundle savedState)
    {
        // Date descending is the default order passed to the base model.
        super(contentServer, RecordingSortOrder.DATE_DESCENDING, savedState);
    }

    @Override
    protected GetRecordingsRequest onBeginLoading(RecordingSortOrder currentSortOrder, int sizeLimit)
    {
        // The current sort order is not passed on; the request gets only the content server and
        // the size limit.
        return new GetOfflineRecordingsRequest(getContentServer(), sizeLimit);
    }
}
