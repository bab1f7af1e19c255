/*
 * Loads the paged list of song requests and submits new requests through the content server, on
 * top of BasePersistableModel. Page loads run through _loader and the add operation through
 * _operation. Each watcher turns its request's success or failure into a call to the base model's
 * handlers. Each successful load also stores the server's submission rejection reason. The
 * fragment reads that reason to decide what the add action does, and it is saved with the rest of
 * the model state.
 */
package com.velbevan.karaoke.app.ui.main.requests;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AddSongRequestRequest;
import com.velbevan.karaoke.app.content.requests.GetSongRequestsRequest;
import com.velbevan.karaoke.app.data.requests.SongRequestData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.table.BasePersistableModel;

import java.util.List;

import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class SongRequestsModel extends BasePersistableModel<SongRequestData, Object, SongRequestsModel.OperationRequest> {
    private final NativeLoaderWatcher<GetSongRequestsRequest> _loader = new NativeLoaderWatcher<GetSongRequestsRequest>() {
        @Override
        protected void onSuccess(GetSongRequestsRequest request) {
            // The rejection reason is taken from every loaded page, so a later page can change it.
            handleLoadSuccess(request.getList(), request.hasMore(), request.getSubmissionRejectionReason());
        }

        @Override
        protected void onFail(GetSongRequestsRequest request) {
            handleLoadError(request);
        }
    };

    private final NativeLoaderWatcher<AddSongRequestRequest> _operation = new NativeLoaderWatcher<AddSongRequestRequest>() {
        @Override
        protected void onSuccess(AddSongRequestRequest request) {
            // A successful add reports SUCCESS_RELOAD to the base model rather than inserting the
            // row locally.
            handleOperationSuccess(BaseLoadableTableUserActivityModel.OperationResult.SUCCESS_RELOAD);
        }

        @Override
        protected void onFail(AddSongRequestRequest request) {
            handleOperationError(request);
        }
    };

    private String _submissionRejectionReason;

    public SongRequestsModel(AppContentServer server, Bundle hibernatedData) {
        // Decoding happens inside the delegating call because Java allows no statements before
        // super(). The private constructor then uses the same state object for both freeze and
        // thaw.
        this(server, decodePersistentState(hibernatedData, new SongRequestsModelPersistentState()));
    }

    private SongRequestsModel(AppContentServer server, SongRequestsModelPersistentState state) {
        super(server, freeze(state));

        thaw(state);
    }

    public String getSubmissionRejectionReason() { return _submissionRejectionReason; }

    @Override
    protected void onSavePersistentState() {
        // A fresh state object is filled by populatePersistentState: base fields first, then the
        // rejection reason.
        populatePersistentState(new SongRequestsModelPersistentState());
    }

    protected final void populatePersistentState(SongRequestsModelPersistentState state) {
        super.populatePersistentState(state);

        state.submissionRejectionReason = _submissionRejectionReason;
    }

    @Override
    protected void onBeginLoading(int currentPage) {
        _loader.start(new GetSongRequestsRequest(getContentServer(), currentPage));
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(true);
    }

    private void handleLoadSuccess(List<SongRequestData> data, boolean hasMore, String submissionRejectionReason) {
        // Stored before the base handler runs, so anything that handler triggers reads the new
        // reason.
        _submissionRejectionReason = submissionRejectionReason;
        handleLoadSuccess(data, hasMore);
    }

    public void addRequest(String title, String album) {
        beginOperation(new OperationRequest(title, album));
    }

    @Override
    protected void onBeginOperation(OperationRequest operationData) {
        // Arguments go album then title, the reverse of OperationRequest's constructor order.
        _operation.start(new AddSongRequestRequest(getContentServer(), operationData.album, operationData.title));
    }

    @Override
    protected void onAbortOperation(OperationRequest operationData) {
        _operation.abort(true);
    }

    protected static class OperationRequest extends BaseOperationRequest {
        public OperationRequest(String title, String album) {
            super(true, true);

            this.title = title;
            this.album = album;
        }

        public final String title;
        public final String album;
    }
}
