/*
 * Builds and holds the app-wide services as one process singleton. init constructs them in
 * dependency order: device kind, file managers, server API, content server, authorization manager
 * and cover-art providers. It then stores the instance for get(), and the getters hand out those
 * same objects. Authorization events pass from the manager through a proxy to the observer
 * supplied by the caller. get() returns null until init has run.
 */
package com.velbevan.karaoke.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.AsyncCoverArtProvider;
import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.app.media.BitmapScaleMode;
import com.velbevan.karaoke.app.server.ServerAPI;
import com.velbevan.karaoke.nio.CoreLibrary;
import com.velbevan.karaoke.recordings.UnmuxedRecordingsStorage;

import java.io.File;

import llc.dalistudio.extensions.android.storage.TempFileManager;
import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.storage.PersistentFileLockManager;

public class KaraokeApplicationContext {
  private static final String PERSISTENT_TEMP_FILES_DIRECTORY_NAME = "DQsFAQoPAwIJDAkOBAcCCw";
  private static final String STORAGE_DIRECTORY_NAME = "Dg8ECwUCDAUNDg4JBAwCDA";
  private static final String OLD_RECORDINGS_STORAGE_DIRECTORY_NAME =
      "61f497b7-08ad-4f39-9b64-75b082c34908";
  public static final String BASE_URL = "https://mobile.karaoke.example";
  public static final String APP_VERSION = "4.1";

  /**
   * Null until init runs; each later init call replaces it.
   */
  private static KaraokeApplicationContext _singleton;

  // tools
  private final DeviceKind _deviceKind;
  private final TempFileManager _tempFiles;
  private final PersistentFileLockManager _persistentTempFiles;
  private final UnmuxedRecordingsStorage _tempRecordings;
  private final PersistableActivityStorage _persistableActivityStorage;

  // data sources
  private final ServerAPI _serverAPI;
  private final AppContentServer _contentServer;
  private final AuthorizationManager _authorizationManager;

  // async content providers
  private final AsyncCoverArtProvider _coverArts;
  private final AsyncCoverArtProvider _listCoverArts;

  // utilities
  private final AuthorizationManager.Observer _authorizationManagerObserver;
  /**
   * The proxy reads _authorizationManagerObserver at callback time rather than at creation. That
   * lets it be created here and handed to AuthorizationManager before the constructor assigns that
   * field.
   */
  private final AuthorizationManager.Observer _authorizationEventsObserverProxy =
      new AuthorizationManager.Observer() {
    @Override
    public void onAuthorizationStateChanged(com.velbevan.karaoke.app.data.auth.
        AuthorizationState state, com.velbevan.karaoke.app.data.auth.AuthorizationEvent.Type type) {
      KaraokeApplicationContext.this._authorizationManagerObserver.
          onAuthorizationStateChanged(state, type);
    }
  };

  static {
    // Runs once when this class is first initialised, before any instance is built.
    CoreLibrary.load();
  }

  public static KaraokeApplicationContext get() {
    return _singleton;
  }

  public KaraokeApplicationContext(Context context, PersistableActivityStorage
      persistableActivityStorage, AuthorizationManager.Observer authorizationEventsObserver) {
    this._persistableActivityStorage = persistableActivityStorage;
    // Keeps only the application context, so this long-lived singleton never holds on to an
    // Activity passed in by the caller.
    context = context.getApplicationContext();
    // Resolved first because ServerAPI takes its id in the next steps.
    this._deviceKind = DeviceKind.resolve(context);
    this._tempFiles = new TempFileManager(context);
    // The persistent temp files live under the cache directory. The recordings storage below is
    // built on this same manager.
    this._persistentTempFiles = new PersistentFileLockManager(new File(context.getCacheDir(),
        "DQsFAQoPAwIJDAkOBAcCCw").getAbsolutePath());
    this._tempRecordings = new UnmuxedRecordingsStorage(this._persistentTempFiles);
    this._serverAPI = new ServerAPI(context, BASE_URL, DeviceKind.getID(this._deviceKind));
    // The content server receives the API, two directories under the private files directory, and
    // the cache directory path.
    this._contentServer = new AppContentServer(context, this._serverAPI,
        new File(context.getFilesDir(), "Dg8ECwUCDAUNDg4JBAwCDA").getAbsolutePath(),
        new File(context.getFilesDir(), "61f497b7-08ad-4f39-9b64-75b082c34908").getAbsolutePath(),
        context.getCacheDir().getAbsolutePath());
    // The manager reports state changes to the proxy rather than straight to the caller's
    // observer.
    this._authorizationManager = new AuthorizationManager(context, this._contentServer, this.
        _authorizationEventsObserverProxy);
    this._authorizationManagerObserver = authorizationEventsObserver;
    // The two providers differ in scale mode and in their last argument. Full-size covers use
    // Original with 10, while list covers are pan-scanned to 256 by 256 with 50.
    this._coverArts = new AsyncCoverArtProvider(this._contentServer, new BitmapScaleMode.Original(), 3, 10);
    this._listCoverArts = new AsyncCoverArtProvider(this._contentServer, new BitmapScaleMode.PanScan(256, 256), 3, 50);
  }

  /**
   * Builds a new context and stores it as the singleton. A second call replaces the singleton, but
   * objects already obtained from the first instance stay with their holders.
   */
  public static KaraokeApplicationContext init(Context context, PersistableActivityStorage
      persistableActivityStorage, AuthorizationManager.Observer authorizationEventsObserver) {
    KaraokeApplicationContext._singleton = new KaraokeApplicationContext(context,
        persistableActivityStorage, authorizationEventsObserver);
    return KaraokeApplicationContext._singleton;
  }

  public DeviceKind getDeviceKind() {
    return this._deviceKind;
  }

  public TempFileManager getTempFiles() {
    return this._tempFiles;
  }

  public PersistentFileLockManager getPersistentTempFiles() {
    return this._persistentTempFiles;
  }

  public PersistableActivityStorage getPersistableActivityStorage() {
    return this._persistableActivityStorage;
  }

  public UnmuxedRecordingsStorage getTempRecordings() {
    return this._tempRecordings;
  }

  public ServerAPI getServerAPI() {
    return this._serverAPI;
  }

  public AppContentServer getContentServer() {
    return this._contentServer;
  }

  public AuthorizationManager getAuthorizationManager() {
    return this._authorizationManager;
  }

  /**
   * Returns the concrete provider through its interface type; callers receive the same instance
   * every time.
   */
  public IAsyncContentProvider<String, Bitmap> getCoverArts() {
    return this._coverArts;
  }

  public IAsyncContentProvider<String, Bitmap> getListCoverArts() {
    return this._listCoverArts;
  }
}
