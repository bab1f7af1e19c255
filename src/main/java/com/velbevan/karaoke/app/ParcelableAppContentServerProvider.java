/*
 * Parcelable handle for the process-wide AppContentServer. Both the no-argument constructor and
 * the Parcel constructor fetch the server from the KaraokeApplicationContext singleton, so an
 * unparcelled copy resolves to the server of the process that reads it. CREATOR is what Parcel
 * uses to rebuild an instance.
 */
package com.velbevan.karaoke.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.content.AppContentServer;

import llc.dalistudio.extensions.android.content.ParcelableSingletonProvider;

public class ParcelableAppContentServerProvider
    extends ParcelableSingletonProvider<AppContentServer> {
  public static final Parcelable.Creator<ParcelableAppContentServerProvider> CREATOR =
      new Parcelable.Creator<ParcelableAppContentServerProvider>() {
    @Override
    public ParcelableAppContentServerProvider createFromParcel(Parcel in) {
      return new ParcelableAppContentServerProvider(in);
    }

    @Override
    public ParcelableAppContentServerProvider[] newArray(int size) {
      return new ParcelableAppContentServerProvider[size];
    }
  };

  public ParcelableAppContentServerProvider() {
    super(getContentServer());
  }

  protected ParcelableAppContentServerProvider(Parcel in) {
    super(in, getContentServer());
  }

  /**
   * The singleton must already be initialised; if get() still returns null, this call throws a
   * NullPointerException.
   */
  private static AppContentServer getContentServer() {
    return KaraokeApplicationContext.get().getContentServer();
  }
}
