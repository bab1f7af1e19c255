/*
 * Serializes SettingsModel's screen state into a Parcel. It holds the dirty flag, the loaded
 * settings and constraints, and two recording availability values, all written after the base
 * class fields. The Parcel constructor reads them back in exactly the order writeToParcel writes
 * them. The pending operation request is never stored.
 */
package com.velbevan.karaoke.app.ui.main.settings;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.settings.UserSettingsConstraintsData;
import com.velbevan.karaoke.app.data.settings.UserSettingsData;
import com.velbevan.karaoke.app.recordings.RecordingAvailability;
import com.velbevan.karaoke.app.recordings.Recordings;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BaseDataCoordinatedPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

public class SettingsModelPersistentState extends BaseDataCoordinatedPersistentState<SettingsModel.OperationRequest> {
  public static final Parcelable.Creator<SettingsModelPersistentState> CREATOR =
      new Parcelable.Creator<SettingsModelPersistentState>() {
        public SettingsModelPersistentState createFromParcel(Parcel in) {
          return new SettingsModelPersistentState(in);
        }

        public SettingsModelPersistentState[] newArray(int size) {
          return new SettingsModelPersistentState[size];
        }
      };

  /**
   * These enum constants are passed to readEnumInt to turn stored ints back into
   * RecordingAvailability values.
   */
  private static final RecordingAvailability[] RECORDING_AVAILABILITIES = RecordingAvailability.values();

  public boolean hasDataChanged = false;
  public UserSettingsData settings = null;
  public UserSettingsConstraintsData constraints = null;

  public RecordingAvailability recordingAvailabilityInApp = null;
  public RecordingAvailability recordingAvailability = null;

  public SettingsModelPersistentState() {
    super();
  }

  /**
   * A fresh state starts in LOADING. Only the in-app availability is computed here; settings,
   * constraints and recordingAvailability stay null until the first load.
   */
  public SettingsModelPersistentState(Context context, AuthorizationManager authorizationManager) {
    super(context, BaseLoadableUserActivityModel.State.LOADING);

    recordingAvailabilityInApp = Recordings.calculateAvailability(authorizationManager);
  }

  public SettingsModelPersistentState(Parcel in) {
    // Field order here must match writeToParcel exactly, or every later field is read from the
    // wrong position.
    super(in);

    hasDataChanged = ParcelUtils.readBoolean(in);
    settings = (UserSettingsData) ParcelUtils.readParcelableObject(in, UserSettingsData.class.getClassLoader());
    constraints = (UserSettingsConstraintsData) ParcelUtils.readParcelableObject(in, UserSettingsConstraintsData.class.getClassLoader());

    recordingAvailabilityInApp = ParcelUtils.readEnumInt(in, RECORDING_AVAILABILITIES);
    recordingAvailability = ParcelUtils.readEnumInt(in, RECORDING_AVAILABILITIES);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    ParcelUtils.writeBoolean(hasDataChanged, dest);
    ParcelUtils.writeParcelableObject(settings, dest, flags);
    ParcelUtils.writeParcelableObject(constraints, dest, flags);

    ParcelUtils.writeEnumInt(recordingAvailabilityInApp, dest);
    ParcelUtils.writeEnumInt(recordingAvailability, dest);
  }

  @Override
  protected SettingsModel.OperationRequest onReadOperationRequest(Parcel in) {
    // Returning null means no save request is rebuilt from the parcel.
    return null;
  }

  @Override
  protected boolean onWriteOperationRequest(SettingsModel.OperationRequest operationRequest, Parcel dest, int flags) {
    // Returning false here pairs with onReadOperationRequest always returning null.
    return false;
  }
}
