/*
 * Tracks how many recordings the current user has, how many other users have and how much those
 * others take up, and can delete the other users' recordings. Loading starts a stats request
 * through _loader, and its success callback splits the per-user stats by comparing each entry with
 * _userUUID. The delete runs through _operation and reports SUCCESS_RELOAD on success, so the base
 * model loads the stats again. The user id and the three figures are copied into a
 * UserRecordingsModelPersistentState on save and restored from a Bundle by the public constructor.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.DeleteOtherUsersRecordingsRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingStatsRequest;
import com.velbevan.karaoke.app.data.recordings.UserRecordingsStats;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import java.util.Map;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class UserRecordingsModel extends BasePersistableModel<Object, UserRecordingsModel.OperationRequest> {
    /**
     * Compared with each stats entry's userID to tell this user's recordings from everyone else's.
     */
    private final String _userUUID;

    private int _numUserRecordings = 0;
    private int _numOtherUsersRecordings = 0;
    /**
     * Sum of the size field of every stats entry that does not belong to _userUUID.
     */
    private long _otherUsersRecordingsSize;

    /**
     * Bridges the stats request to the base model's load callbacks: success hands the per-user map
     * to the splitting method, and failure passes the request itself to the base error handler.
     */
    private final NativeLoaderWatcher<GetRecordingStatsRequest> _loader = new NativeLoaderWatcher<GetRecordingStatsRequest>() {
        @Override
        protected void onSuccess(GetRecordingStatsRequest loader) {
            handleLoadSuccess(loader.getStats());
        }

        @Override
        protected void onFail(GetRecordingStatsRequest loader) {
            handleLoadError(loader);
        }
    };

    /**
     * Bridges the delete request to the base operation callbacks, forwarding the request's
     * progress while it runs.
     */
    private final NativeLoaderWatcher<DeleteOtherUsersRecordingsRequest> _operation = new NativeLoaderWatcher<DeleteOtherUsersRecordingsRequest>() {
        @Override
        protected void onSuccess(DeleteOtherUsersRecordingsRequest loader) {
            handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_RELOAD);
        }

        @Override
        protected void onProgress(DeleteOtherUsersRecordingsRequest loader) {
            handleOperationProgress(loader.getProgress());
        }

        @Override
        protected void onFail(DeleteOtherUsersRecordingsRequest loader) {
            handleOperationError(loader);
        }
    };

    private UserRecordingsModel(AppContentServer contentServer, UserRecordingsModelPersistentState initialState) {
        // The base constructor gets the state through freeze, and thaw runs only after the fields
        // below are copied from the same state.
        super(contentServer, freeze(initialState));
        _userUUID = initialState.userUUID;

        _numUserRecordings = initialState.numUserRecordings;
        _numOtherUsersRecordings = initialState.numOtherUsersRecordings;
        _otherUsersRecordingsSize = initialState.otherUsersRecordingsSize;

        thaw(initialState);
    }

    public UserRecordingsModel(AppContentServer contentServer, String userUUID, Bundle savedState) {
        // decodePersistentState gets savedState plus a default state built for userUUID, which
        // starts out marked LOADING.
        this(contentServer, decodePersistentState(savedState, new UserRecordingsModelPersistentState(userUUID)));
    }

    @Override
    protected void onSavePersistentState() {
        populateSavedState(new UserRecordingsModelPersistentState());
    }

    /**
     * Base fields are written first and then this model's id and three figures, which the parcel
     * constructor of the state reads back in the same order.
     */
    protected final void populateSavedState(UserRecordingsModelPersistentState toState) {
        super.populatePersistentState(toState);

        toState.userUUID = _userUUID;
        toState.numUserRecordings = _numUserRecordings;
        toState.numOtherUsersRecordings = _numOtherUsersRecordings;
        toState.otherUsersRecordingsSize = _otherUsersRecordingsSize;
    }

    @Override
    protected void onBeginLoading() {
        _loader.start(new GetRecordingStatsRequest(getContentServer(), true));
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(true);
    }


    /**
     * Own entries replace countUser rather than adding to it, so if several entries match, the
     * last one wins; others add to the count and size. Example: me count 3; B count 2, size 100; C
     * count 1, size 50 gives 3, 3 and 150. An empty map gives zeros.
     */
    private void handleLoadSuccess(Map<String, UserRecordingsStats> stats) {
        int countUser = 0;
        int countOther = 0;
        long size = 0;
        for (UserRecordingsStats stat : stats.values()) {
            if (_userUUID.equals(stat.userID)) {
                countUser = stat.count;
            } else {
                countOther += stat.count;
                size += stat.size;
            }
        }
        // Fields change only after the whole map is scanned, then the no-argument
        // handleLoadSuccess tells the base that loading finished.
        _numUserRecordings = countUser;
        _numOtherUsersRecordings = countOther;
        _otherUsersRecordingsSize = size;
        handleLoadSuccess();
    }

    public int getNumUserRecordings() {
        return _numUserRecordings;
    }

    public int getNumOtherUserRecordings() {
        return _numOtherUsersRecordings;
    }

    /**
     * Returns only the other users' total, not this user's.
     */
    public long getRecordingsSize() {
        return _otherUsersRecordingsSize;
    }

    public void deleteOtherUsersVideos() {
        // Starts the delete with its progress at zero.
        beginOperation(new OperationRequest(), 0.0f);
    }

    @Override
    protected void onBeginOperation(OperationRequest operationRequest) {
        _operation.start(new DeleteOtherUsersRecordingsRequest(getContentServer()));
    }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest) {
        _operation.abort(true);
    }

    /**
     * Holds no data; the persistent state writes nothing for it and reads it back as null.
     */
    protected class OperationRequest extends BaseOperationRequest {

        public OperationRequest() {
            super(false, true);
        }
    }
}
