/*
 * Drives the mixing screen's data. The constructor creates the native MixingStudio and immediately
 * loads the mixing presets. When loading succeeds, the presets are stored and an EditorController
 * is created for playback. mix() runs a two-step operation: a MixerController renders the mix,
 * reporting progress, and on completion an import request is chained. The import's success
 * produces a TransientState with the new local recording ID. The native references are shared by
 * these steps and are all cleared on destroy.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import android.content.Context;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetMixingPresetsRequest;
import com.velbevan.karaoke.app.content.requests.ImportRecordingRequest;
import com.velbevan.karaoke.app.data.mixingstudio.MixingPresetsData;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.data.settings.RecordingProfileData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseModel;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;

import llc.dalistudio.extensions.android.storage.TempFileManager;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.NativeObjectReference;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

public class MixingStudioModel
        extends BaseModel<MixingStudioModel.TransientState, MixingStudioModel.OperationRequest>
{
    /**
     * Result handed to the activity on success; importedRecordingID is the local ID of the
     * imported mix.
     */
    public static class TransientState
    {
        final public RecordingID.Local importedRecordingID;

        public TransientState(final RecordingID.Local importedRecordingID)
        {
            this.importedRecordingID = importedRecordingID;
        }
    }

    protected class OperationRequest
        extends BaseOperationRequest
    {
        public OperationRequest()
        {
            super(false, false);
        }
    }

    /**
     * Marker type that onBeginOperation dispatches on to start the mixing step.
     */
    protected class MixOperationRequest
            extends OperationRequest { }

    /**
     * Second step of a save, created from the mixer's completion callback with the rendered
     * recording's info.
     */
    protected class ImportOperationRequest
            extends OperationRequest
    {
        final public RecordingInfo mixedRecordingInfo;

        public ImportOperationRequest(final RecordingInfo mixedRecordingInfo)
        {
            this.mixedRecordingInfo = mixedRecordingInfo;
        }
    }

    public interface PlaybackObserver
    {
        void onPlaybackProgressChanged();

        void onPlaybackStateChanged();
    }

    /**
     * Native objects owned by the model. Editor and mixer controllers are built on _mixingStudio
     * and are cleared before it in onDestroy.
     */
    private final NativeObjectReference<MixingStudio> _mixingStudio =
            new NativeObjectReference<>();

    private final NativeObjectReference<MixingStudio.EditorController> _editorController =
            new NativeObjectReference<>();

    private final NativeObjectReference<MixingStudio.MixerController> _mixerController =
            new NativeObjectReference<>();

    /**
     * Routes the presets request result to the load success or error handling.
     */
    private final NativeLoaderWatcher<GetMixingPresetsRequest> _loader =
            new NativeLoaderWatcher<GetMixingPresetsRequest>()
            {
                @Override
                protected void onSuccess(GetMixingPresetsRequest handle)
                {
                    handleLoadSuccess(handle);
                }

                @Override
                protected void onFail(GetMixingPresetsRequest handle)
                {
                    handleLoadError(handle);
                }
            };

    private final TempFileManager _tempFiles;
    private final RecordingProfileData.Player _recordingProfile;

    /**
     * Forwards mixing progress as the operation's progress and, on completion, chains the import
     * of the rendered recording.
     */
    private final MixingStudio.MixerController.Observer _mixOperation =
            new MixingStudio.MixerController.Observer()
            {
                @Override
                public void onMixingProgress()
                {
                    //noinspection ConstantConditions
                    handleOperationProgress(_mixerController.get().getMixingProgress());
                }

                @Override
                public void onMixingCompleted(final RecordingInfo mixedRecordingInfo)
                {
                    importRecording(mixedRecordingInfo);
                }
            };

    private final NativeLoaderWatcher<ImportRecordingRequest> _importOperation =
            new NativeLoaderWatcher<ImportRecordingRequest>()
            {
                @Override
                protected void onSuccess(ImportRecordingRequest handle)
                {
                    handleOperationSuccess(handle);
                }

                @Override
                protected void onFail(ImportRecordingRequest handle)
                {
                    handleOperationError(handle);
                }
            };

    /**
     * Set only once presets load; cleared when mixing starts and on destroy.
     */
    public MixingStudio.EditorController getEditorController()
    {
        return _editorController.get();
    }

    public MixingPresetsData getMixingPresets()
    {
        return _mixingPresets;
    }
    private MixingPresetsData _mixingPresets;

    /**
     * The studio receives the application context rather than the caller's, and loading starts as
     * soon as the model exists.
     */
    public MixingStudioModel(
            final Context context,
            final AppContentServer contentServer,
            final UnmuxedRecordingsStorage tempRecordings,
            final TempFileManager tempFiles, final RecordingProfileData.Player recordingProfile,
            final String recordingID, final boolean disableFastAudioPath)
    {
        super(contentServer, false);
        _tempFiles = tempFiles;
        _recordingProfile = recordingProfile;
        _mixingStudio.set(
                new MixingStudio(context.getApplicationContext(), tempRecordings, recordingID,
                        disableFastAudioPath));
        onBeginLoading();
    }

    @Override
    protected void onBeginLoading()
    {
        _loader.start(new GetMixingPresetsRequest(getContentServer()));
    }

    @Override
    protected void onAbortLoading()
    {
        _loader.abort(false);
    }

    private void handleLoadSuccess(final GetMixingPresetsRequest handle)
    {
        // Presets and controller are stored before the base success call, so the activity's
        // population step finds both.
        _mixingPresets = handle.getMixingPresets();
        _editorController.set(new MixingStudio.EditorController(_mixingStudio.get()));
        handleLoadSuccess();
    }

    public void mix()
    {
        // The operation starts at progress 0; the mixer observer reports further progress.
        beginOperation(new MixOperationRequest(), 0.0F);
    }

    @Override
    protected void onBeginOperation(final OperationRequest request)
    {
        if (request instanceof MixOperationRequest)
        {
            onBeginOperation((MixOperationRequest) request);
        }
        else if (request instanceof ImportOperationRequest)
        {
            onBeginOperation((ImportOperationRequest) request);
        }
    }

    /**
     * The editor controller is released before a MixerController is built on the same studio,
     * using the profile's id, audio FPS and bitrate. The observer is attached last.
     */
    private void onBeginOperation(final MixOperationRequest request)
    {
        _editorController.clear();
        _mixerController.set(
                new MixingStudio.MixerController(
                        _mixingStudio.get(), _tempFiles,
                        _recordingProfile.id, _recordingProfile.audioFPS, _recordingProfile.audioBitrate));
        //noinspection ConstantConditions
        _mixerController.get().setObserver(_mixOperation);
    }

    private void onBeginOperation(final ImportOperationRequest request)
    {
        _importOperation.start(
                new ImportRecordingRequest(
                        getContentServer(), request.mixedRecordingInfo, true));
    }

    /**
     * Covers both steps: any running import is aborted and the mixer is released.
     */
    @Override
    protected void onAbortOperation(final OperationRequest handle)
    {
        _importOperation.abort(true);
        _mixerController.clear();
    }

    /**
     * Continues the current operation with the import step rather than starting a separate one.
     */
    private void importRecording(RecordingInfo mixedRecordingInfo)
    {
        chainOperation(new ImportOperationRequest(mixedRecordingInfo));
    }

    private void handleOperationSuccess(final ImportRecordingRequest request)
    {
        // Completes the operation with the imported recording's local ID, which the activity uses
        // to open the preview.
        handleOperationSuccess(
                BaseLoadableUserActivityModel.OperationResult.SUCCESS_COMPLETED,
                new MixingStudioModel.TransientState(request.getRecordingInfo().localID));
    }

    @Override
    protected void onDestroy()
    {
        // Controllers are cleared before the studio they were created from.
        super.onDestroy();
        _mixerController.clear();
        _editorController.clear();
        _mixingStudio.clear();
    }
}
