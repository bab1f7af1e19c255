/*
 * Drives the recording details screen by loading a recording's info from the content server,
 * handing it to a video player model, and running user operations (download, upload, remote or
 * local delete, access change, vote, video export). Load results arrive through one watcher and
 * operation results through a second one shared by every operation kind; both route into the base
 * model's success, error and progress handlers. Each request carries the OperationResult that
 * decides what the base model does on success, and deletes swap _recordingID to whichever copy
 * remains. Fields are copied to and from DetailsModelPersistentState so the screen can be rebuilt.
 * Export opens a destination, starts the copy, then closes or publishes it in
 * finalizeExportFileDescriptor on success, failure or abort.
 */
package com.velbevan.karaoke.app.ui.main.recordings.details;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.DeleteRecordingRequest;
import com.velbevan.karaoke.app.content.requests.DownloadRecordingRequest;
import com.velbevan.karaoke.app.content.requests.ExportRecordingVideoRequest;
import com.velbevan.karaoke.app.content.requests.GetRecordingInfoRequest;
import com.velbevan.karaoke.app.content.requests.UpdateRecordingAccessTypeRequest;
import com.velbevan.karaoke.app.content.requests.UploadRecordingRequest;
import com.velbevan.karaoke.app.content.requests.VoteForRecordingRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.data.recordings.RecordingVote;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableModel;

import java.io.File;

import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class DetailsModel extends BasePersistableModel<Object,DetailsModel.OperationRequest>
{
    public enum OperationType
    {
        /**
         * Downloads recording from remote host.
         */
        DOWNLOAD,
        /**
         * Uploads recording to content server.
         */
        UPLOAD,
        /**
         * Deletes remote recording from remote host.
         */
        DELETE_REMOTE,
        /**
         * Deleted local recording from device.
         */
        DELETE_LOCAL,
        /**
         * Update the recording access type.
         */
        SET_ACCESS_TYPE,
        /**
         * Vote on recording.
         */
        VOTE,
        /**
         * Export local recording video to external storage (direct).
         */
        EXPORT
    }

    private final static String FILE_EXTENSION=".mp4";

    private final static String FILE_MIME_TYPE="video/mp4";

    /**
     * Base request for every operation kind: the first base flag is false only for uploads, the
     * second is always true, and result picks the success outcome handed to the base model when
     * the operation completes.
     */
    protected class OperationRequest extends BaseOperationRequest
    {
        public final DetailsModel.OperationType type;

        public final OperationResult result;

        protected OperationRequest(DetailsModel.OperationType type,OperationResult result)
        {
            super(type!=OperationType.UPLOAD,true);

            this.type=type;

            this.result=result;
        }
    }

    /**
     * Export request built with either a name (system Movies folder) or a document (user-picked
     * tree); the document is null if createFile failed. The three mutable fields are filled when
     * the export starts and read back in finalizeExportFileDescriptor. Its SUCCESS_WORKING result
     * makes a successful export reload the player while the model stays working.
     */
    private class ExportOperationRequest extends DetailsModel.OperationRequest
    {
        public final String name;

        public final DocumentFile document;

        public ExportFileDescriptor exportFileDescriptor;

        public File exportFilePath;

        public Uri mediaURI;

        public ExportOperationRequest(String name)
        {
            this(name,null);
        }

        public ExportOperationRequest(DocumentFile document)
        {
            this(null,document);
        }

        private ExportOperationRequest(String name,DocumentFile document)
        {
            super(OperationType.EXPORT,OperationResult.SUCCESS_WORKING);

            this.name=name;

            this.document=document;
        }
    }

    private class VoteOperationRequest extends DetailsModel.OperationRequest
    {
        public final RecordingVote vote;

        public VoteOperationRequest(RecordingVote vote)
        {
            super(OperationType.VOTE,OperationResult.SUCCESS_RELOAD);

            this.vote=vote;
        }
    }

    private class DownloadOperationRequest extends DetailsModel.OperationRequest
    {
        public DownloadOperationRequest()
        {
            super(OperationType.DOWNLOAD,OperationResult.SUCCESS_RELOAD);
        }
    }

    private class UploadOperationRequest extends DetailsModel.OperationRequest
    {
        public UploadOperationRequest(boolean complete)
        {
            // waitForDeploy true ends the screen with SUCCESS_COMPLETED, false reloads the details
            // with SUCCESS_RELOAD.
            super(OperationType.UPLOAD,complete?OperationResult.SUCCESS_COMPLETED:OperationResult.SUCCESS_RELOAD);
        }
    }

    private class SetAccessTypeOperationRequest extends DetailsModel.OperationRequest
    {
        public final RecordingInfo.AccessType accessType;

        public SetAccessTypeOperationRequest(RecordingInfo.AccessType accessType)
        {
            super(OperationType.SET_ACCESS_TYPE,OperationResult.SUCCESS_RELOAD);

            this.accessType=accessType;
        }
    }

    private class DeleteRemoteOperationRequest extends DetailsModel.OperationRequest
    {
        public DeleteRemoteOperationRequest(RecordingInfo recording)
        {
            // If a local copy still exists after the remote one is deleted, the details reload for
            // it; otherwise nothing is left to show and the operation completes.
            super(OperationType.DELETE_REMOTE,
                    recording.uploadState.availableOffline
                            ?OperationResult.SUCCESS_RELOAD
                            :OperationResult.SUCCESS_COMPLETED
            );
        }
    }

    private class DeleteLocalOperationRequest extends DetailsModel.OperationRequest
    {
        public DeleteLocalOperationRequest(RecordingInfo recording)
        {
            // Mirror of the remote case: reload while an online copy remains, else complete.
            super(OperationType.DELETE_LOCAL,
                    recording.uploadState.availableOnline
                            ?OperationResult.SUCCESS_RELOAD
                            :OperationResult.SUCCESS_COMPLETED
            );
        }
    }

    /**
     * Application context taken from the constructor argument; used for the content resolver,
     * document creation and media scanning.
     */
    private final Context _context;

    /**
     * Delivers GetRecordingInfoRequest results to the load handlers.
     */
    private final NativeLoaderWatcher<GetRecordingInfoRequest> _loader=new NativeLoaderWatcher<GetRecordingInfoRequest>()
    {
        @Override
        protected void onSuccess(GetRecordingInfoRequest request)
        {
            handleLoadSuccess(request.getRecordingInfo());
        }

        @Override
        protected void onFail(GetRecordingInfoRequest request)
        {
            handleLoadError(request);
        }
    };

    /**
     * Single watcher started by every operation kind, so onSuccess and onFail read the current
     * request from getOperationRequest to know which kind ended.
     */
    private final NativeLoaderWatcher<AppContentServerRequest> _operation=new NativeLoaderWatcher<AppContentServerRequest>()
    {
        @Override
        protected void onProgress(AppContentServerRequest request)
        {
            handleOperationProgress(request.getProgress());
        }

        @Override
        protected void onSuccess(AppContentServerRequest request)
        {
            handleOperationSuccess();
        }

        @Override
        protected void onFail(AppContentServerRequest request)
        {
            handleOperationError(request);

            // Closes any export descriptor as unsuccessful; for non-export requests this is a
            // no-op.
            finalizeExportFileDescriptor(getOperationRequest(),false);
        }
    };

    private final DetailsVideoPlayerModel _videoPlayer;

    /**
     * Passed to the info request so the first load counts as a view; cleared after a successful
     * load so reloads after operations do not count again.
     */
    private boolean _countAsView;

    /**
     * True when the screen was opened with a local recording ID.
     */
    private final boolean _fromOfflineList;

    /**
     * Tells the caller whether the recordings list shown before this screen must be refreshed.
     */
    private boolean _requiresListUpdate;

    private RecordingID _recordingID;

    private RecordingInfo _recordingInfo;

    public DetailsModel(Context context,AppContentServer server,RecordingID recordingID,Bundle savedState)
    {
        // Restores saved state when present, otherwise starts from a fresh state for recordingID
        // in LOADING.
        this(context,server,decodePersistentState(savedState,
                new DetailsModelPersistentState(recordingID)));
    }

    public DetailsModel(Context context,AppContentServer server,DetailsModelPersistentState state)
    {
        // The base class receives the frozen state before any field is set.
        super(server,freeze(state));

        _context=context.getApplicationContext();

        _recordingID=state.recordingID;

        _recordingInfo=state.recordingInfo;

        _countAsView=state.countAsView;

        _fromOfflineList=state.fromOfflineList;

        _requiresListUpdate=state.requiresListUpdate;

        _videoPlayer=new DetailsVideoPlayerModel(context,server);

        // Must run after _recordingInfo and _videoPlayer are assigned, because onThaw hands the
        // info to the player.
        thaw(state);
    }

    /**
     * In states where the details were already loaded, the player is rebuilt from the restored
     * info; other states leave it alone.
     */
    protected void onThaw(State state)
    {
        switch (state)
        {
            case WORKING:
            case WAIT:
            case OPERATION:
            case OPERATION_ERROR:
            case OPERATION_SUCCESS:
                _videoPlayer.thaw(_recordingInfo);
                break;

            default:
                break;
        }

        super.onThaw(state);
    }

    protected void onSavePersistentState()
    {
        populateSavedState(new DetailsModelPersistentState());
    }

    /**
     * Copies the same five fields the constructor reads, so a save followed by a restore returns
     * the model to this point.
     */
    protected final void populateSavedState(DetailsModelPersistentState state)
    {
        super.populatePersistentState(state);

        state.recordingID=_recordingID;

        state.recordingInfo=_recordingInfo;

        state.countAsView=_countAsView;

        state.fromOfflineList=_fromOfflineList;

        state.requiresListUpdate=_requiresListUpdate;
    }

    public VideoPlayerModel getVideoPlayer() { return _videoPlayer; }

    public boolean requiresListUpdate() { return _requiresListUpdate; }

    @Override
    protected void onBeginLoading()
    {
        // _countAsView is read at each load start, so only loads begun before the first success
        // count as a view.
        _loader.start(new GetRecordingInfoRequest(getContentServer(),_recordingID,_countAsView));
    }

    @Override
    protected void onAbortLoading()
    {
        _loader.abort(true);
    }

    /**
     * Stores the fresh info and refreshes the player before the base model marks loading as done,
     * so listeners see the new info.
     */
    private void handleLoadSuccess(RecordingInfo recordingInfo)
    {
        _countAsView=false;

        _recordingInfo=recordingInfo;

        _videoPlayer.thaw(recordingInfo);

        handleLoadSuccess();
    }

    /**
     * Applies the per-kind side effects first, then passes the request's result to the base
     * handler.
     */
    private void handleOperationSuccess()
    {
        OperationRequest operationRequest=getOperationRequest();

        if (operationRequest.type==OperationType.EXPORT)
        {
            finalizeExportFileDescriptor(operationRequest,true);
        }
        else if (operationRequest.type==OperationType.DELETE_REMOTE)
        {
            // Only the local copy remains, so later loads use its ID. Example: opened from the
            // online list, fromOfflineList is false and _requiresListUpdate becomes true because
            // that list loses the item.
            _recordingID=_recordingInfo.localID;

            _requiresListUpdate=_requiresListUpdate||!_fromOfflineList;
        }
        else if (operationRequest.type==OperationType.DELETE_LOCAL)
        {
            // Only the remote copy remains. Example: opened from the offline list,
            // _requiresListUpdate becomes true; opened from the online list it stays as reset in
            // onBeginOperation.
            _recordingID=_recordingInfo.remoteID;

            _requiresListUpdate=_requiresListUpdate||_fromOfflineList;
        }
        else if (operationRequest.type==OperationType.VOTE)
        {
            _requiresListUpdate=true;
        }

        if (operationRequest.result==OperationResult.SUCCESS_WORKING)
        { /** reload the displayed video with the new file despite the model still WORKING **/

            _videoPlayer.thaw(_recordingInfo);
        }

        handleOperationSuccess(operationRequest.result);
    }

    public void updateVote(RecordingVote vote)
    {
        beginOperation(new VoteOperationRequest(vote));
    }

    public void download()
    {
        // Starts with a progress of 0 so the UI shows a progress value from the outset.
        beginOperation(new DownloadOperationRequest(),0);
    }

    public void upload() { upload(false); }

    public void upload(boolean waitForDeploy)
    {
        // Same as download, with a float 0 initial progress.
        beginOperation(new UploadOperationRequest(waitForDeploy),0f);
    }

    public void setAccessType(RecordingInfo.AccessType accessType)
    {
        beginOperation(new SetAccessTypeOperationRequest(accessType));
    }

    /**
     * Uses the current info to decide, at request time, whether the screen reloads or completes
     * after success.
     */
    public void deleteRemote()
    {
        beginOperation(new DeleteRemoteOperationRequest(_recordingInfo));
    }

    public void deleteLocal()
    {
        beginOperation(new DeleteLocalOperationRequest(_recordingInfo));
    }

    public void exportVideo(String name)
    {
        beginOperation(new ExportOperationRequest(name));
    }

    /**
     * The destination document is created before the operation begins; if createFile returns null,
     * the export path reports the failure instead of starting a copy.
     */
    public void exportVideo(Uri treeDocumentUri,String name)
    {
        beginOperation(new ExportOperationRequest(
                DocumentFile.fromTreeUri(_context,treeDocumentUri)
                .createFile(FILE_MIME_TYPE,name)));
    }

    @Override
    protected void onBeginOperation(OperationRequest operationRequest)
    {
        // Delete and download freeze the player with true, while upload, export, access change and
        // vote freeze it with false.
        switch (operationRequest.type)
        {
            case DELETE_REMOTE:

                _videoPlayer.freeze(true);

                // Reset so handleOperationSuccess decides afresh from _fromOfflineList whether the
                // list changed.
                _requiresListUpdate=false;

                _operation.start(new DeleteRecordingRequest(getContentServer(),
                        _recordingInfo.remoteID));

                break;

            case DELETE_LOCAL:

                _videoPlayer.freeze(true);

                _requiresListUpdate=false;

                _operation.start(new DeleteRecordingRequest(getContentServer(),
                        _recordingInfo.localID));

                break;

            case DOWNLOAD:

                _videoPlayer.freeze(true);

                _operation.start(new DownloadRecordingRequest(getContentServer(),_recordingInfo));

                break;

            case UPLOAD:

                _videoPlayer.freeze(false);

                _operation.start(new UploadRecordingRequest(getContentServer(),_recordingInfo.localID));

                break;

            case EXPORT:

                onBeginOperation((ExportOperationRequest)operationRequest);

                break;

            case SET_ACCESS_TYPE:

                onBeginOperation((SetAccessTypeOperationRequest)operationRequest);

                break;

            case VOTE:

                onBeginOperation((VoteOperationRequest)operationRequest);

                break;

            default:
                break;
        }
    }

    private void onBeginOperation(SetAccessTypeOperationRequest operationRequest)
    {
        _videoPlayer.freeze(false);

        _operation.start(new UpdateRecordingAccessTypeRequest(getContentServer(),
                _recordingInfo.remoteID,operationRequest.accessType));
    }

    private void onBeginOperation(VoteOperationRequest operationRequest)
    {
        _videoPlayer.freeze(false);

        _operation.start(new VoteForRecordingRequest(getContentServer(),
                _recordingInfo.remoteID,operationRequest.vote));
    }

    private void onBeginOperation(ExportOperationRequest operationRequest)
    {
        // Picks one of three destinations: a user-picked document, a MediaStore entry (Android 10
        // and later), or a file in the public Movies directory.
        _videoPlayer.freeze(false);

        DocumentFile documentFile=operationRequest.document;

        // Taken when a document exists, or when no name was given, which means the tree-based
        // createFile returned null.
        if (documentFile!=null || operationRequest.name==null)
        {
            try
            {
                if (documentFile==null)
                {
                    throw new IllegalStateException("Destination document was not created");
                }
                // Stored on the request before starting, so finalizeExportFileDescriptor can close
                // it on success, failure or abort.
                ExportFileDescriptor descriptor=
                operationRequest.exportFileDescriptor=
                        new ExportFileDescriptor(_context,documentFile);

                _operation.start(new ExportRecordingVideoRequest(
                        getContentServer(),_recordingInfo.localID,descriptor.getFD()));

            }
            catch (Exception error)
            {
                // Failures before the request starts are reported directly; with SUCCESS_WORKING
                // the model stays in its working state.
                handleOperationError(
                        new ErrorHandler.Error(ErrorHandler.ErrorType.MESSAGE,
                                AppContentServerRequest.ContentErrorType.MESSAGE,
                                "Error exporting video file",
                                "Failed to create video file in destination folder"),
                        OperationResult.SUCCESS_WORKING);
            }
        }
        else
        {
            String name=operationRequest.name;

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
            {
                ContentValues values=new ContentValues();
                {
                    // Places the entry in the shared Movies collection.
                    values.put(MediaStore.Video.Media.RELATIVE_PATH,
                            Environment.DIRECTORY_MOVIES);

                    values.put(MediaStore.Video.Media.TITLE,name);

                    values.put(MediaStore.Video.Media.DISPLAY_NAME,name);

                    values.put(MediaStore.Video.Media.MIME_TYPE,FILE_MIME_TYPE);

                    // DATE_ADDED is in seconds, e.g. 1700000000123 ms becomes 1700000000.
                    values.put(MediaStore.Video.Media.DATE_ADDED,
                            System.currentTimeMillis()/1000L); //milliseconds to seconds

                    RecordingInfo recordingInfo=getRecordingInfo();

                    if (recordingInfo!=null && recordingInfo.date!=null)
                    {
                        // DATE_TAKEN keeps milliseconds, taken from the recording's own date when
                        // known.
                        values.put(MediaStore.Video.Media.DATE_TAKEN,
                                recordingInfo.date.getTime()); //milliseconds
                    }

                    // Marks the entry pending so other apps do not see it until
                    // finalizeExportFileDescriptor clears the flag.
                    values.put(MediaStore.Video.Media.IS_PENDING,1);
                }

                ContentResolver resolver=_context.getContentResolver();
                {
                    try
                    {
                        Uri uri=resolver

                        .insert(
                                MediaStore.Video.Media
                                        .getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),

                                values
                        )

                        ;

                        ExportFileDescriptor descriptor=operationRequest.exportFileDescriptor=
                                new ExportFileDescriptor(_context,uri);

                        // Kept so finalizeExportFileDescriptor can clear IS_PENDING on this entry.
                        operationRequest.mediaURI=uri;

                        _operation.start(new ExportRecordingVideoRequest(
                                getContentServer(),_recordingInfo.localID,descriptor.getFD()));
                    }
                    catch (Exception error)
                    {
                        handleOperationError(
                                new ErrorHandler.Error(ErrorHandler.ErrorType.MESSAGE,
                                        AppContentServerRequest.ContentErrorType.MESSAGE,
                                        "Error exporting video file",
                                        "Failed to create video file in destination folder"),
                                OperationResult.SUCCESS_WORKING);
                    }
                }
            }
            else //legacy mode
            {
                // Legacy path hands the copy a File rather than a descriptor; e.g. name "duet"
                // becomes Movies/duet.mp4.
                File exportPath=operationRequest.exportFilePath=
                        new File(
                                Environment
                                        .getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_MOVIES),
                                name+FILE_EXTENSION
                        );

                _operation.start(new ExportRecordingVideoRequest(
                        getContentServer(),_recordingInfo.localID,exportPath));
            }
        }
    }

    /**
     * Runs on success, on failure and on abort. For descriptor-based exports it closes the
     * descriptor and clears IS_PENDING for MediaStore entries; for file-based exports it asks the
     * media scanner to index the file, only on success.
     */
    private void finalizeExportFileDescriptor(OperationRequest operationRequest,boolean isSuccessful)
    {
        if (operationRequest.type==OperationType.EXPORT)
        {
            ExportOperationRequest exportRequest=(ExportOperationRequest)operationRequest;

            ExportFileDescriptor fileDescriptor=exportRequest.exportFileDescriptor;

            if (fileDescriptor!=null)
            {
                // Cleared before closing, so a later call for the same request (e.g. abort after a
                // failure) finds null and skips the close.
                exportRequest.exportFileDescriptor=null;

                fileDescriptor.close(isSuccessful);

                Uri uri=exportRequest.mediaURI;
                {
                    if (uri!=null)
                    {
                        ContentValues values=new ContentValues();
                        {
                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
                            {
                                // Runs whether or not the copy succeeded, so the entry stops being
                                // pending in both cases.
                                values.put(MediaStore.Video.Media.IS_PENDING,0);

                                try
                                {
                                    _context.getContentResolver().update(uri,values,null,null);
                                }
                                catch (Exception error)
                                {
                                    handleOperationError(
                                            new ErrorHandler.Error(ErrorHandler.ErrorType.MESSAGE,
                                                    AppContentServerRequest.ContentErrorType.MESSAGE,
                                                    "Error exporting video file",
                                                    "Failed to create video file in destination folder"),
                                            OperationResult.SUCCESS_WORKING);
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                File exportPath=exportRequest.exportFilePath;

                if (exportPath!=null && isSuccessful)
                {
                    scanMediaFile(exportPath.getAbsolutePath());
                }
            }
        }
    }

    public RecordingInfo getRecordingInfo() { return _recordingInfo; }

    @Override
    protected void onAbortOperation(OperationRequest operationRequest)
    {
        _operation.abort(true);

        // Stops the running request, then releases any export destination as unsuccessful.
        finalizeExportFileDescriptor(operationRequest,false);
    }

    public void handleActivityStop()
    {
        _videoPlayer.pauseIfPlaying();
    }

    @Override
    protected void onDestroy()
    {
        // Releases the player before the base teardown.
        _videoPlayer.destroy();

        super.onDestroy();
    }

    /**
     * Lets media apps see a file written by the legacy export path; the completion callback
     * ignores its result.
     */
    private void scanMediaFile(String filePath)
    {
        String[] paths=new String[] {filePath};

        String[] mimes=new String[] {FILE_MIME_TYPE};

        MediaScannerConnection.scanFile(_context,paths,mimes,
                new MediaScannerConnection.OnScanCompletedListener()
                {
            public void onScanCompleted(String path, Uri uri) { }
        });
    }
}
