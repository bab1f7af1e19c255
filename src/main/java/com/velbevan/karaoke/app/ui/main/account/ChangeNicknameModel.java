/*
 * Model for editing a nickname: loading fetches it through GetUserNicknameRequest, and
 * updateNickname sends the typed value through UpdateUserNicknameRequest. Three fields track
 * edits: the last loaded nickname, the current input and whether they differ, and all three are
 * copied into and out of ChangeNicknameModelPersistentState. Each end of an update (success,
 * failure or abort) is broadcast with this instance's UUID and result. The model listens for that
 * same finished intent, and on receiving it, now or deferred, calls invalidateWorkingData(false).
 * After a success, the result passed to the base depends on whether the request asked to exit.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetUserNicknameRequest;
import com.velbevan.karaoke.app.content.requests.UpdateUserNicknameRequest;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableDataCoordinatedModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;
import llc.dalistudio.extensions.text.StringUtils;

public class ChangeNicknameModel extends BasePersistableDataCoordinatedModel<SimpleInvalidationContext, ChangeNicknameModel.TransientState, ChangeNicknameModel.OperationRequest> {
    /**
     * The only intent listened for is the nickname-update finished broadcast, which this model
     * also sends itself.
     */
    private static final IntentFilter[] DATA_COORDINATION_INTENT_FILTERS = new IntentFilter[]{
            DataCoordination.UserAccount.UpdateNickname.FINISHED_INTENT_FILTER
    };

    private final NativeLoaderWatcher<GetUserNicknameRequest> _loader = new NativeLoaderWatcher<GetUserNicknameRequest>() {
        @Override
        protected void onSuccess(GetUserNicknameRequest request) {
            // Load success resets both nicknames and clears the change flag before the base
            // handler runs.
            handleLoadSuccess(request.getNickname());
        }

        @Override
        protected void onFail(GetUserNicknameRequest request) {
            handleLoadError(request);
        }
    };

    private final NativeLoaderWatcher<UpdateUserNicknameRequest> _operation = new NativeLoaderWatcher<UpdateUserNicknameRequest>() {
        @Override
        protected void onSuccess(UpdateUserNicknameRequest request) {
            handleOperationSuccess();
        }

        @Override
        protected void onFail(UpdateUserNicknameRequest request) {
            handleOperationFailure(request);
        }
    };

    /**
     * Last nickname loaded from the server; compared with _nickname to compute _hasDataChanged.
     */
    private String _savedNickname;
    /**
     * Current input text, as last stored by saveInputState or a load.
     */
    private String _nickname;
    private boolean _hasDataChanged;

    public static class TransientState {

    }

    public ChangeNicknameModel(Context context, PersistableActivityStorage activityStorage, AppContentServer contentServer, Bundle persistentState) {
        // A fresh state built with the context, starting at LOADING, is passed to
        // decodePersistentState together with the bundle.
        this(context, activityStorage, contentServer, decodePersistentState(persistentState, new ChangeNicknameModelPersistentState(context)));
    }

    private ChangeNicknameModel(Context context, PersistableActivityStorage activityStorage, AppContentServer contentServer, ChangeNicknameModelPersistentState persistentState) {
        super(context, activityStorage, contentServer, DATA_COORDINATION_INTENT_FILTERS, freeze(persistentState));

        _savedNickname = persistentState.savedNickname;
        _nickname = persistentState.nickname;
        // Copied between freeze and thaw, the same order ChangeAvatarModel uses.
        _hasDataChanged = persistentState.hasDataChanged;

        thaw(persistentState);
    }

    @Override
    protected final void onSavePersistentState() {
        populateSavedState(new ChangeNicknameModelPersistentState());
    }

    protected final void populateSavedState(ChangeNicknameModelPersistentState persistentState) {
        // Base fields first, then the three edit fields.
        super.populatePersistentState(persistentState);

        persistentState.savedNickname = _savedNickname;
        persistentState.nickname = _nickname;
        persistentState.hasDataChanged = _hasDataChanged;
    }

    public CharSequence getNickname() {
        return _nickname;
    }

    public boolean hasDataChanged() {
        return _hasDataChanged;
    }

    public void updateNickname(String nickname, boolean isSaveAndQuitOperation) {
        // Storing the input first keeps _nickname and the change flag equal to the value being
        // sent.
        saveInputState(nickname);
        beginOperation(new OperationRequest(nickname, isSaveAndQuitOperation));
    }

    @Override
    protected void onBeginLoading() {
        _loader.start(new GetUserNicknameRequest(getContentServer()));
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(true);
    }

    private void handleLoadSuccess(String nickname) {
        _savedNickname = nickname;
        _nickname = nickname;
        // A fresh load means nothing has been edited yet, so the flag is cleared even if the input
        // held other text.
        _hasDataChanged = false;
        this.handleLoadSuccess();
    }

    public void saveInputState(CharSequence nickname) {
        _nickname = StringUtils.toNonNullString(nickname);
        // Example: with "Ann" saved, input "Ann" gives false and input "Anna" gives true; the
        // input is first passed through StringUtils.toNonNullString.
        _hasDataChanged = !StringUtils.equals(_savedNickname, _nickname);
    }

    @Override
    protected void onBeginOperation(OperationRequest operationRequest) {
        _operation.start(new UpdateUserNicknameRequest(this.getContentServer(), operationRequest.nickname));
    }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest) {
        // Listeners are told that the update ended with ABORT, and then the running request is
        // aborted.
        DataCoordination.UserAccount.UpdateNickname.dispatchFinished(this.getInstanceUUID(), DataCoordination.Operation.Result.ABORT, this.getBroadcastManager());
        _operation.abort(true);
    }

    private void handleOperationFailure(UpdateUserNicknameRequest request) {
        // FAIL is broadcast before the base error handling runs.
        DataCoordination.UserAccount.UpdateNickname.dispatchFinished(this.getInstanceUUID(), DataCoordination.Operation.Result.FAIL, this.getBroadcastManager());
        super.handleOperationError(request);
    }

    private void handleOperationSuccess() {
        DataCoordination.UserAccount.UpdateNickname.dispatchFinished(this.getInstanceUUID(), DataCoordination.Operation.Result.SUCCESS, this.getBroadcastManager());
        // The exit flag is true for a save started from the back dialog, giving SUCCESS_COMPLETED;
        // it is false for the submit button or menu, giving SUCCESS_RELOAD.
        handleOperationSuccess(this.getOperationRequest().shouldExitAfterOperation ?
                BaseLoadableUserActivityModel.OperationResult.SUCCESS_COMPLETED :
                BaseLoadableUserActivityModel.OperationResult.SUCCESS_RELOAD);
    }

    @Override
    protected void onHandleDataCoordinationEvent(Intent evt) {
        // Every matching broadcast, including this instance's own, invalidates the loaded data.
        invalidateWorkingData(false);
    }

    @Override
    protected SimpleInvalidationContext onDeferDataCoordinationEvent(Intent evt, SimpleInvalidationContext previousDeferredInvalidationContext) {
        // Returns the same shared context whatever was deferred before, so several deferred events
        // collapse into one invalidation.
        return DataCoordinationClient.SIMPLE_INVALIDATION_CONTEXT;
    }

    @Override
    protected void onHandleDeferredDataCoordinationEvent(SimpleInvalidationContext deferredInvalidationContext) {
        invalidateWorkingData(false);
    }

    /**
     * Holds the text to send and whether the screen should end after a successful save.
     */
    protected static class OperationRequest extends BaseOperationRequest {
        public final String nickname;
        public final boolean shouldExitAfterOperation;

        public OperationRequest(String nickname, boolean shouldExitAfterOperation) {
            super(false, true);
            this.nickname = nickname;
            this.shouldExitAfterOperation = shouldExitAfterOperation;
        }
    }
}
