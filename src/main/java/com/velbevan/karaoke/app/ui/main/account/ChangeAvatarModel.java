/*
 * Holds a user avatar bitmap for an account screen. Loading runs a GetUserAvatarRequest through
 * one watcher and keeps the returned bitmap. uploadUserAvatar runs an UpdateUserAvatarRequest for
 * an image URI through a second watcher. The base model drives both paths: onBeginLoading and
 * onAbortLoading start or abort the load watcher, onBeginOperation and onAbortOperation do the
 * same for the upload watcher, and each watcher's callbacks report back through the base handle
 * methods. A successful upload ends with SUCCESS_RELOAD rather than storing any bitmap from the
 * upload, and the bitmap is the only model-specific field carried through the persistent state.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetUserAvatarRequest;
import com.velbevan.karaoke.app.content.requests.UpdateUserAvatarRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class ChangeAvatarModel extends BasePersistableModel<Object, ChangeAvatarModel.OperationRequest> {

    private final Context _context;
    /**
     * Load callbacks: success stores the returned bitmap, failure hands the request to the base
     * error handler.
     */
    private final NativeLoaderWatcher<GetUserAvatarRequest> _loader = new NativeLoaderWatcher<GetUserAvatarRequest>() {
        @Override
        protected void onSuccess(GetUserAvatarRequest request) {
            handleLoadSuccess(request);
        }

        @Override
        protected void onFail(GetUserAvatarRequest request) {
            handleLoadError(request);
        }
    };

    /**
     * Upload watcher; each progress value is forwarded to the base model as it arrives.
     */
    private final NativeLoaderWatcher<UpdateUserAvatarRequest> _operation = new NativeLoaderWatcher<UpdateUserAvatarRequest>() {
        @Override
        protected void onProgress(UpdateUserAvatarRequest request) {
            handleOperationProgress(request.getProgress());
        }

        @Override
        protected void onSuccess(UpdateUserAvatarRequest request) {
            handleOperationSuccess();
        }

        @Override
        protected void onFail(UpdateUserAvatarRequest request) {
            handleOperationError(request);
        }
    };

    /**
     * Stays null until a load succeeds or a decoded state supplies a bitmap.
     */
    private Bitmap _avatarBitmap = null;

    public ChangeAvatarModel(AppContentServer contentServer, Context applicationContext, Bundle persistentState) {
        this(contentServer, applicationContext, decodePersistentState(persistentState, new ChangeAvatarModelPersistentState()));
    }

    /**
     * Takes the decoded state so one object can be frozen for super and then read for the bitmap.
     */
    private ChangeAvatarModel(AppContentServer contentServer, Context applicationContext, ChangeAvatarModelPersistentState persistentState) {
        super(contentServer, freeze(persistentState));

        // Keeps the application context rather than the caller's context, since the model can
        // outlive a screen and this context goes into every upload request.
        _context = applicationContext.getApplicationContext();
        // Copied after super receives the frozen state and before thaw, the same order
        // ChangeNicknameModel uses.
        _avatarBitmap = persistentState.avatarBitmap;

        thaw(persistentState);
    }

    @Override
    protected final void onSavePersistentState() {
        populateSavedState(new ChangeAvatarModelPersistentState());
    }

    protected final void populateSavedState(ChangeAvatarModelPersistentState persistentState) {
        super.populatePersistentState(persistentState);
        // Base fields go in first and the bitmap is added on top.
        persistentState.avatarBitmap = _avatarBitmap;
    }

    public Bitmap getAvatar() {
        return _avatarBitmap;
    }

    @Override
    protected void onBeginLoading() {
        _loader.start(new GetUserAvatarRequest(getContentServer()));
    }

    @Override
    protected void onAbortLoading() {
        _loader.abort(true);
    }

    private void handleLoadSuccess(GetUserAvatarRequest request) {
        // Set before the base success call, so getAvatar already returns the new bitmap when that
        // call runs.
        _avatarBitmap = request.getAvatar();
        this.handleLoadSuccess();
    }

    public void uploadUserAvatar(Uri bitmapUri) {
        beginOperation(new OperationRequest(bitmapUri), 0);
    }

    @Override
    protected void onBeginOperation(OperationRequest operationRequest) {
        // The URI comes from the request built in uploadUserAvatar.
        _operation.start(new UpdateUserAvatarRequest(getContentServer(), _context, operationRequest.imageURI));
    }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest) {
        _operation.abort(true);
    }

    private void handleOperationSuccess() {
        //NOTE: will trigger reload
        handleOperationSuccess(BaseLoadableUserActivityModel.OperationResult.SUCCESS_RELOAD);
    }

    /**
     * Carries only the chosen image URI; requests are not written to the parcel by
     * ChangeAvatarModelPersistentState.
     */
    protected class OperationRequest extends BaseOperationRequest {
        public final Uri imageURI;

        public OperationRequest(Uri imageURI) {
            super(true, true);
            this.imageURI = imageURI;
        }
    }
}
