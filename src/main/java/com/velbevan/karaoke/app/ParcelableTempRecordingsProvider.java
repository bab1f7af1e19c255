/*
 * Parcelable handle for the process-wide recordings storage. Both constructors look up the storage
 * through the KaraokeApplicationContext singleton, so a copy rebuilt from a Parcel refers to the
 * storage of the receiving process. CREATOR lets Parcel reconstruct instances and arrays.
 */
package com.velbevan.karaoke.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;

import llc.dalistudio.extensions.android.content.ParcelableSingletonProvider;

public class ParcelableTempRecordingsProvider
    extends ParcelableSingletonProvider<UnmuxedRecordingsStorage> {
  public static final Parcelable.Creator<ParcelableTempRecordingsProvider> CREATOR =
      new Parcelable.Creator<ParcelableTempRecordingsProvider>() {
    @Override
    public ParcelableTempRecordingsProvider createFromParcel(Parcel in) {
      return new ParcelableTempRecordingsProvider(in);
    }

    @Override
    public ParcelableTempRecordingsProvider[] newArray(int size) {
      return new ParcelableTempRecordingsProvider[size];
    }
  };

  public ParcelableTempRecordingsProvider() {
    super(getStorage());
  }

  protected ParcelableTempRecordingsProvider(Parcel in) {
    super(in, getStorage());
  }

  private static UnmuxedRecordingsStorage getStorage() {
    // This requires init to have run first, because calling the getter on a null get() result
    // throws a NullPointerException.
    return KaraokeApplicationContext.get().getTempRecordings();
  }
}
