/*
 * Loads online recordings for the shared list model, starting with most-viewed order.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetOnlineRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingsRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;

public class OnlineRecordingsModel extends BaseRecordingListModel
{
    public OnlineRecordingsModel(AppContentServer contentServer, Bundle savedState)
    {
        // Views descending is the default order passed to the base model.
        super(contentServer, RecordingSortOrder.VIEWS_DESCENDING, savedState);
    }

    @Override
    protected GetRecordingsRequest onBeginLoading(RecordingSortOrder currentSortOrder, int sizeLimit)
    {
        // Unlike the offline model, the current sort order is sent with the request.
        return new GetOnlineRecordingsRequest(getContentServer(), currentSortOrder, sizeLimit);
    }
}
