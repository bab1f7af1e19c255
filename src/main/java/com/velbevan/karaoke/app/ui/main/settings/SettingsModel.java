/*
 * Backs the user settings screen. Loading fetches the settings and their constraints from the
 * content server through one watcher. Saving sends an update through a second watcher and reports
 * success, failure or abort as a data coordination broadcast. Fields are filled from a persistent
 * state object when the model is built and copied back into one by populateSavedState, so both
 * places must list the same fields. A dirty flag that the UI can observe is cleared on each load
 * and can be raised only while the model is working. Update-finished broadcasts, whether handled
 * at once or deferred, invalidate the working data.
 */
package com.velbevan.karaoke.app.ui.main.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.GetUserSettingsRequest;
import com.velbevan.karaoke.app.content.requests.UpdateUserSettingsRequest;
import com.velbevan.karaoke.app.data.settings.UserSettingsConstraintsData;
import com.velbevan.karaoke.app.data.settings.UserSettingsData;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.media.CameraData;
import com.velbevan.karaoke.app.media.CameraHelper;
import com.velbevan.karaoke.app.recordings.RecordingAvailability;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableDataCoordinatedModel;

import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.collections.ImmutableListWrapper;
import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.ObservableBooleanVariable;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class SettingsModel extends BasePersistableDataCoordinatedModel<SimpleInvalidationContext, Object,
    SettingsModel.OperationRequest> {

  /**
   * Carries the settings to send and whether the screen should finish once the save succeeds.
   */
  protected static class OperationRequest extends BaseOperationRequest {

    public final UserSettingsData settings;
    /**
     * Read in handleSaveSuccess to choose between SUCCESS_COMPLETED and SUCCESS_RELOAD.
     */
    public final boolean shouldExitAfterOperation;

    OperationRequest(UserSettingsData settings, boolean shouldExitAfterOperation) {
      super(true, true);

      this.settings = settings;
      this.shouldExitAfterOperation = shouldExitAfterOperation;
    }
  }

  /**
   * The settings update finished event is the only one subscribed to, and it includes the
   * broadcasts this model sends itself after a save.
   */
  private final static IntentFilter[] DATA_COORDINATION_INTENT_FILTERS = new IntentFilter[] {
      DataCoordination.UserSettings.Update.FINISHED_INTENT_FILTER
  };

  /**
   * Dirty flag: it is set by changesWereMade, cleared by handleLoadSuccess and restored from saved
   * state.
   */
  private final ObservableBooleanVariable _hasDataChangedValue;

  private UserSettingsData _settings;
  private UserSettingsConstraintsData _constraints;

  /**
   * This is fixed for the model's life. A fresh state computes it from the authorization manager,
   * and handleLoadSuccess uses it as the fallback when the server allows recording.
   */
  private final RecordingAvailability _recordingAvailabilityInApp;
  private RecordingAvailability _recordingAvailability;

  /**
   * The list is taken from CameraHelper once per construction and is not part of the persisted
   * state.
   */
  private final ImmutableList<CameraData> _cameras;

  /**
   * Routes the result of the settings fetch into handleLoadSuccess or handleLoadError.
   */
  private final NativeLoaderWatcher<GetUserSettingsRequest> _loader = new NativeLoaderWatcher<GetUserSettingsRequest>() {
        @Override
        protected void onSuccess(GetUserSettingsRequest request) {
          handleLoadSuccess(request.getSettings(), request.getConstraints());
        }

        @Override
        protected void onFail(GetUserSettingsRequest request) {
          handleLoadError(request);
        }
      };

  /**
   * On failure, the FAIL broadcast is sent before handleOperationError, so other listeners learn
   * the outcome before this model reacts.
   */
  private final NativeLoaderWatcher<UpdateUserSettingsRequest> _operation = new NativeLoaderWatcher<UpdateUserSettingsRequest>() {
        @Override
        protected void onSuccess(UpdateUserSettingsRequest request) {
          handleSaveSuccess();
        }

        @Override
        protected void onFail(UpdateUserSettingsRequest request) {
          dispatchUpdateOperationFinished(DataCoordination.Operation.Result.FAIL);
          handleOperationError(request);
        }
  };

  public SettingsModel(Context context, PersistableActivityStorage storage, AppContentServer server,
                       SettingsModelPersistentState savedState) {
    super(context, storage, server, DATA_COORDINATION_INTENT_FILTERS, freeze(savedState));

    // Every field is assigned between the super call and thaw, using values from the same
    // savedState.
    _cameras = new ImmutableListWrapper<>(CameraHelper.getCameras());
    _hasDataChangedValue = new ObservableBooleanVariable(savedState.hasDataChanged);

    _settings = savedState.settings;
    _constraints = savedState.constraints;

    _recordingAvailabilityInApp = savedState.recordingAvailabilityInApp;
    _recordingAvailability = savedState.recordingAvailability;

    thaw(savedState);
  }

  public SettingsModel(Context context, PersistableActivityStorage storage, AppContentServer server,
                       AuthorizationManager authorizationManager, Bundle savedState) {
    // This path first tries to decode a saved Bundle. If nothing decodes, it builds a fresh state
    // that starts loading.
    this(context, storage, server, decodePersistentState(savedState, context, authorizationManager));
  }

  @Override
  protected final void onSavePersistentState() {
    SettingsModelPersistentState state = new SettingsModelPersistentState();

    populateSavedState(state);
  }

  /**
   * Mirrors the constructor's field reads. A field added to one place must be added to the other,
   * or it is lost on restore.
   */
  protected final void populateSavedState(SettingsModelPersistentState persistentState) {
    super.populatePersistentState(persistentState);

    persistentState.hasDataChanged = _hasDataChangedValue.get();
    persistentState.settings = _settings;
    persistentState.constraints = _constraints;

    persistentState.recordingAvailabilityInApp = _recordingAvailabilityInApp;
    persistentState.recordingAvailability = _recordingAvailability;
  }

  public RecordingAvailability getRecordingAvailability() {
    return _recordingAvailability;
  }

  public ImmutableList<CameraData> getCameras() {
    return _cameras;
  }

  public UserSettingsData getSettings() {
    return _settings;
  }

  public UserSettingsConstraintsData getConstraints() {
    return _constraints;
  }

  @Override
  protected void onBeginLoading() {
    _loader.start(new GetUserSettingsRequest(getContentServer()));
  }

  @Override
  protected void onAbortLoading() {
    // The abort is requested with auto-retry enabled.
    boolean isAutoRetry = true;

    _loader.abort(isAutoRetry);
  }

  /**
   * Replaces any locally edited settings with the server copy and clears the dirty flag, then
   * recomputes availability from the new constraints.
   */
  protected void handleLoadSuccess(UserSettingsData settings, UserSettingsConstraintsData constraints) {
    _settings = settings;
    _constraints = constraints;

    _hasDataChangedValue.set(false);

    _recordingAvailability = resolveRecordingAvailability(constraints);

    handleLoadSuccess();
  }

  /**
   * For example, if constraints.recordingProfiles is empty, the result is DISABLED_ON_SERVER even
   * when the in-app value allows recording. Otherwise the in-app value is returned unchanged.
   */
  private RecordingAvailability resolveRecordingAvailability(UserSettingsConstraintsData constraints) {

    //if constraints says that server disabled recording - we can not override that settings on our side
    if (ArrayUtils.isEmpty(constraints.recordingProfiles)) {
      return RecordingAvailability.DISABLED_ON_SERVER;
    }

    return _recordingAvailabilityInApp;
  }

  private void handleSaveSuccess() {
    dispatchUpdateOperationFinished(DataCoordination.Operation.Result.SUCCESS);

    // This reads the request that started the current save, so it depends on the operation request
    // still being held when success arrives.
    BaseLoadableUserActivityModel.OperationResult result = getOperationRequest().shouldExitAfterOperation ?
        BaseLoadableUserActivityModel.OperationResult.SUCCESS_COMPLETED : BaseLoadableUserActivityModel.OperationResult.SUCCESS_RELOAD;

    handleOperationSuccess(result);
  }

  public IObservableBooleanValue observeHasDataChanged() {
    return _hasDataChangedValue;
  }

  /**
   * Edits are accepted only in the WORKING state. Any other state throws IllegalStateException
   * without touching the flag.
   */
  public void changesWereMade() {
    if (getState() != BaseLoadableUserActivityModel.State.WORKING) {
      throw new IllegalStateException();
    }

    _hasDataChangedValue.set(true);
  }

  public void changesWereMade(UserSettingsData newSettings) {
    // The state check runs before the assignment, so a rejected call leaves _settings unchanged.
    changesWereMade();

    _settings = newSettings;
  }

  public void saveUserSettings(UserSettingsData settings, boolean shouldExitAfterOperation) {
    // The settings passed here are sent to the server. _settings is not changed by this call.
    beginOperation(new OperationRequest(settings, shouldExitAfterOperation));
  }

  @Override
  protected void onBeginOperation(OperationRequest operationRequest) {
    _operation.start(new UpdateUserSettingsRequest(getContentServer(), operationRequest.settings));
  }

  @Override
  protected void onAbortOperation(OperationRequest operationRequest) {
    boolean isAutoRetry = true;

    _operation.abort(isAutoRetry);

    // Aborting still broadcasts a finished event, with the ABORT result, so every path out of a
    // save reports one result.
    dispatchUpdateOperationFinished(DataCoordination.Operation.Result.ABORT);
  }

  private void dispatchUpdateOperationFinished(DataCoordination.Operation.Result result) {
    // The broadcast carries this model's instance UUID along with the result.
    DataCoordination.UserSettings.Update.dispatchFinished(getInstanceUUID(), result, getBroadcastManager());
  }

  @Override
  protected void onHandleDataCoordinationEvent(Intent intentEvent) {
    invalidateWorkingData(false);
  }

  @Override
  protected SimpleInvalidationContext onDeferDataCoordinationEvent(Intent intentEvent, SimpleInvalidationContext defferedContext) {
    // Every deferred event collapses into the one shared context, so any number of deferred events
    // lead to a single invalidation.
    return DataCoordinationClient.SIMPLE_INVALIDATION_CONTEXT;
  }

  @Override
  protected void onHandleDeferredDataCoordinationEvent(SimpleInvalidationContext deferredContext) {
    invalidateWorkingData(false);
  }

  private static SettingsModelPersistentState decodePersistentState(Bundle savedState, Context context,
                                                                    AuthorizationManager authorizationManager) {
    // A null result from the base decoder means the Bundle held no usable state.
    SettingsModelPersistentState state = decodePersistentState(savedState, null);

    return state == null ? new SettingsModelPersistentState(context, authorizationManager) : state;
  }
}
