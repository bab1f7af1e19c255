/*
 * Application entry point that loads the core library, sets up file-backed activity storage and
 * saved-state bootstrapping, and then builds the KaraokeApplicationContext singleton. It passes an
 * observer into that singleton, so every authorization state change lands in
 * launchRootActivityState. That method picks a root activity for the state and event type, lets
 * the activity write its startup parameters into a fresh Bundle, and starts it as the only
 * activity of a new task. launchRootActivityForCurrentAuthorizationState runs the same path on
 * demand, using the current state and no event type.
 */
package com.velbevan.karaoke.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.auth.AuthorizationEvent;
import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.app.ui.CriticalErrorActivity;
import com.velbevan.karaoke.app.ui.auth.AuthorizeActivity;
import com.velbevan.karaoke.app.ui.auth.FireTVSessionExpiredActivity;
import com.velbevan.karaoke.app.ui.auth.FireTVWelcomeActivity;
import com.velbevan.karaoke.app.ui.auth.SessionExpiredActivity;
import com.velbevan.karaoke.app.ui.auth.WelcomeActivity;
import com.velbevan.karaoke.app.ui.auth.reauthorize.ReauthorizeActivity;
import com.velbevan.karaoke.app.ui.auth.reauthorize.SubscribedElsewhereActivity;
import com.velbevan.karaoke.app.ui.auth.signin.ActivateFireTVActivity;
import com.velbevan.karaoke.app.ui.auth.signup.SignUpActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.FireTVSubscriptionExpiredActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscriptionExpiredActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscriptionFromDemoActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscriptionNewUserActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.nio.CoreLibrary;

import java.io.File;

import llc.dalistudio.extensions.android.app.state.SavedInstanceState;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public class KaraokeApplication extends MultiDexApplication {
  private static final String SAVED_STATES_PATH = "DA8NBAMOCAMFCAkMBAAGAg";
  private static final String PERSISTABLE_ACTIVITY_STORAGE_PATH = "DgwJAA8GAQEKCQUDBA0LBw/CAcCAQwEDw4";

  /**
   * Assigned at the end of onCreate; read by resolveRootForState and by the cold-start callback.
   */
  private KaraokeApplicationContext _context;
  private PersistableActivityStorage _persistableActivityStorage;
  /**
   * Handed to the context at init. Each state change it receives replaces the whole activity stack
   * with a newly chosen root.
   */
  private final AuthorizationManager.Observer _authorizationEventsObserver = new AuthorizationManager.Observer() {
    @Override
    public void onAuthorizationStateChanged(com.velbevan.karaoke.app.data.auth.
        AuthorizationState state, com.velbevan.karaoke.app.data.auth.AuthorizationEvent.Type type) {
      launchRootActivityState(state, type);
    }
  };

  @Override public void onCreate() {
    super.onCreate();
    CoreLibrary.load();
    this._persistableActivityStorage = new PersistableActivityStorage(new File(this.getFilesDir(),
        "DgwJAA8GAQEKCQUDBA0LBw/CAcCAQwEDw4"));
    SavedInstanceState.bootstrap(this, new File(this.getFilesDir(), "DA8NBAMOCAMFCAkMBAAGAg"),
        new SavedInstanceState.StartTypeObserver() {
      @Override
      public void onStartTypeDetected(SavedInstanceState.StartType type) {
        // Temp files are wiped and the storage entry is cleared only on a cold start; any other
        // start type leaves both in place.
        if (type == SavedInstanceState.StartType.COLD) {
          KaraokeApplication.this._context.getPersistentTempFiles().wipe();
          KaraokeApplication.this._persistableActivityStorage.clear("DgQOAAUGCwkKCQYEBAUOCw", false);
        }
      }
    });
    this._context = KaraokeApplicationContext.init(this, this._persistableActivityStorage, this._authorizationEventsObserver);
  }

  public void launchRootActivityForCurrentAuthorizationState() {
    // A null event type takes the plain branches. For example, SIGNED_OUT on a non-Fire TV device
    // opens WelcomeActivity without writing its signed-out flag.
    this.launchRootActivityState(this._context.getAuthorizationManager().getAuthorizationState(), null);
  }

  private void launchRootActivityState(com.velbevan.karaoke.app.data.auth.AuthorizationState
      state, com.velbevan.karaoke.app.data.auth.AuthorizationEvent.Type type) {
    // resolveRootForState fills this bundle as a side effect, so it must be created before that
    // call and passed on to startRootActivity.
    Bundle params = new Bundle();
    this.startRootActivity(this.resolveRootForState(state, type, params), params);
  }

  private Class<?> resolveRootForState(com.velbevan.karaoke.app.data.auth.AuthorizationState
      state, com.velbevan.karaoke.app.data.auth.AuthorizationEvent.Type type, Bundle params) {
    // A missing state is treated like an unknown one and leads to the critical error screen.
    if (state == null) {
      return CriticalErrorActivity.class;
    }
    switch (state) {
      case SIGNED_OUT:
        if (this._context.getDeviceKind() == DeviceKind.FIRE_TV) {
          if (type == AuthorizationEvent.Type.SIGN_UP_FROM_ACCOUNTLESS) {
            ActivateFireTVActivity.encodeStartupParameters(params);
            return ActivateFireTVActivity.class;
          } else {
            // The flag is true only when the event is an explicit sign-out; a null or other type
            // passes false.
            FireTVWelcomeActivity.
                encodeStartupParameters(type == AuthorizationEvent.Type.SIGNED_OUT, params);
            return FireTVWelcomeActivity.class;
          }
        } else {
          if (type == AuthorizationEvent.Type.SIGN_UP_FROM_ACCOUNTLESS) {
            SignUpActivity.encodeStartupParameters(true, params);
            return SignUpActivity.class;
          } else {
            // Unlike the Fire TV branch, nothing is written to the bundle here unless the event is
            // SIGNED_OUT, so WelcomeActivity starts with empty extras otherwise.
            if (type == AuthorizationEvent.Type.SIGNED_OUT) {
              WelcomeActivity.encodeStartupParameters(true, params);
            }
            return WelcomeActivity.class;
          }
        }
      case SESSION_EXPIRED:
        return (this._context.getDeviceKind() == DeviceKind.FIRE_TV ? FireTVSessionExpiredActivity.class :
            SessionExpiredActivity.class);
      case SIGNED_IN:
        return AuthorizeActivity.class;
      case WORKING:
        // Only an offline authorization marks MainActivity's startup parameters; other event types
        // open it with empty extras.
        if (type == AuthorizationEvent.Type.AUTHORIZED_OFFLINE) {
          MainActivity.encodeStartupParameters(true, params);
        }
        return MainActivity.class;
      case REAUTHORIZATION_REQUESTED:
        return ReauthorizeActivity.class;
      case SUBSCRIPTION_EXPIRED:
        return (this._context.getDeviceKind() == DeviceKind.FIRE_TV ? FireTVSubscriptionExpiredActivity.class :
            SubscriptionExpiredActivity.class);
      case SUBSCRIPTION_RENEWED:
        return SubscribedElsewhereActivity.class;
      case SUBSCRIBING:
        // Only a SIGNED_UP event picks the new-user screen; every other type, null included, picks
        // the from-demo screen.
        return (type == AuthorizationEvent.Type.SIGNED_UP ? SubscriptionNewUserActivity.class :
            SubscriptionFromDemoActivity.class);
      // Catches any state value not listed above.
      default:
        return CriticalErrorActivity.class;
    }
  }

  private void startRootActivity(Class<?> root, Bundle params) {
    Intent intent = new Intent(this.getApplicationContext(), root);
    // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // CLEAR_TASK, combined with NEW_TASK, finishes every existing activity in the task, so the
    // chosen root ends up alone.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtras(params);
    this.startActivity(intent);
  }
}
