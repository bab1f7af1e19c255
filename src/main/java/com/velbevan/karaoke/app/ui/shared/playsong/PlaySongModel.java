/*
 * Model behind the play-song screen. It loads a song's playback details from the content server,
 * derives recording and shortening availability from them, and starts user operations: authorize
 * playback, add to favorites, add to or remove from the song cache, and request a remote cache
 * wipe. Loading and operations each run through their own NativeLoaderWatcher, whose callbacks
 * feed handleLoadSuccess, handleLoadError and the base model's operation handlers. Every
 * successful load takes a fresh dataset UUID, which PlayButtonsAdapter compares to decide when to
 * rebuild. State is restored through PlaySongModelPersistentState, and cache and settings
 * broadcasts invalidate the working data.
 */
package com.velbevan.karaoke.app.ui.shared.playsong;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AddFavoriteSongsRequest;
import com.velbevan.karaoke.app.content.requests.AddSongToCacheRequest;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.AuthorizePlaybackRequest;
import com.velbevan.karaoke.app.content.requests.GetPlaybackDetailsRequest;
import com.velbevan.karaoke.app.content.requests.RemoveSongsFromCacheRequest;
import com.velbevan.karaoke.app.content.requests.RequestRemoteCacheWipeRequest;
import com.velbevan.karaoke.app.data.ErrorButton;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.iac.DataCoordinationClient;
import com.velbevan.karaoke.app.iac.SimpleInvalidationContext;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;
import com.velbevan.karaoke.app.ui.shared.mvo.models.loadable.BasePersistableDataCoordinatedModel;
import com.velbevan.karaoke.player.KaraokePlayer;

import java.util.ArrayList;

import llc.dalistudio.extensions.collections.ImmutableListWrapper;
import llc.dalistudio.extensions.data.DatasetUUID;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import llc.dalistudio.extensions.nio.net.NativeLoaderWatcher;

/**
 * Type arguments are the invalidation context, the transient state produced by a successful
 * playback authorization, and the operation request type.
 */
@SuppressWarnings("unchecked")
public class PlaySongModel extends BasePersistableDataCoordinatedModel<SimpleInvalidationContext, PlaySongModel.TransientState, PlaySongModel.OperationRequest> {

   /**
    * Captures the chosen language row and the shortening flag when authorizePlayback is called, so
    * toggling shortening later does not change a request that has already started.
    */
   public static class AuthorizePlaybackOperationRequest extends OperationRequest {
      public final int selectedLanguageIndex;
      public final boolean shortenSong;

      public AuthorizePlaybackOperationRequest(int selectedLanguageIndex, boolean shortenSong) {
         // Not retryable, cancellable, and reports SUCCESS_COMPLETED when the server request
         // succeeds.
         super(Type.AUTHORIZE_PLAYBACK, false, true, OperationResult.SUCCESS_COMPLETED);
         
         this.selectedLanguageIndex = selectedLanguageIndex;
         this.shortenSong = shortenSong;
      }
   }   
 
   public static class AddToFavoritesOperationRequest extends OperationRequest {
      
      public final String folderID;

      public AddToFavoritesOperationRequest(String folderID) {
         // This is the only request type constructed as retryable; like the cache requests it
         // reports SUCCESS_RELOAD.
         super(Type.ADD_TO_FAVORITES, true, true, OperationResult.SUCCESS_RELOAD);
         this.folderID = folderID;
      }
   }
   
   public static class AddToCacheOperationRequest extends OperationRequest {

      public AddToCacheOperationRequest() {
         super(Type.ADD_TO_CACHE, false, true, OperationResult.SUCCESS_RELOAD);
      }

   }   
 
   public static class RemoveFromCacheOperationRequest extends OperationRequest {

      public RemoveFromCacheOperationRequest() {
         super(Type.REMOVE_FROM_CACHE, false, true, OperationResult.SUCCESS_RELOAD);
      }

   }      
   
   public static class RequestRemoteCacheWipeOperationRequest extends OperationRequest {

      public RequestRemoteCacheWipeOperationRequest() {
         // Reports SUCCESS_WORKING, the same result used when a locked cache is reported as an
         // error message.
         super(Type.REQUEST_REMOTE_CACHE_WIPE, false, true, OperationResult.SUCCESS_WORKING);
      }

   }         

   public static class OperationRequest extends BaseOperationRequest {
      public static enum Type {
         AUTHORIZE_PLAYBACK,
         ADD_TO_FAVORITES, 
         ADD_TO_CACHE, 
         REMOVE_FROM_CACHE,
         REQUEST_REMOTE_CACHE_WIPE
      }
      
      public final Type type;
      /**
       * Result passed to the base model on success unless a type-specific handler has already
       * reported its own result.
       */
      public final OperationResult operationResult;
      
      public OperationRequest(Type type, boolean isRetryable, boolean isCancellable, OperationResult operationResult) {
         super(isRetryable, isCancellable);
         
         this.type = type;
         this.operationResult = operationResult;
      }

   } 
   
   /**
    * Outcome of a successful playback authorization, pairing the selected language index with the
    * authorization data returned by the server.
    */
   public static class TransientState {
      public final int selectedLanguageIndex;
      public final PlaybackAuthorizationData playbackAuthorization;

      public TransientState(int selectedLanguageIndex, PlaybackAuthorizationData playbackAuthorization) {
         this.selectedLanguageIndex = selectedLanguageIndex;
         this.playbackAuthorization = playbackAuthorization;
      }
   }
   
   /**
    * The app-level value caps the per-song value: any value other than AVAILABLE passes through
    * resolveRecordingAvailability unchanged.
    */
   public static enum RecordingAvailability {
      DISABLED,
      PRE_KIT_KAT,
      AVAILABLE
   }   
   
   /**
    * Broadcasts for finished cache additions, cache removals and user-settings updates; each one
    * leads to invalidateWorkingData, either immediately or in deferred form.
    */
   private static final IntentFilter[] DATA_COORDINATION_INTENT_FILTERS = {
      DataCoordination.CachedSongs.Add.FINISHED_INTENT_FILTER,
      DataCoordination.CachedSongs.Remove.FINISHED_INTENT_FILTER,
      DataCoordination.UserSettings.Update.FINISHED_INTENT_FILTER
   };    
   
   /**
    * Assigned on construction and again on every successful load; PlayButtonsAdapter rebuilds its
    * buttons when it sees a different value.
    */
   private long _datasetUUID = DatasetUUID.obtain();
   
   private final String _songNumber;   
   private final String _songCode;
   private final KaraokePlayer.AudioTrackType _defaultAudioTrackOverride;
   private final RecordingAvailability _recordingAvailabilityInApp;
   
   /**
    * Global switch taken from the persistent state; per-song availability also requires loaded
    * details that allow shortening.
    */
   private final boolean _isShorteningGloballyAvailable;
   
   private PlaybackDetailsData _playbackDetails;
   
   private boolean _isRecordingEnabled;
   private RecordingAvailability _recordingAvailability;   
   
   private boolean _isShorteningAvailable;
   private boolean _isShorteningEnabled;
   
   private final NativeLoaderWatcher<GetPlaybackDetailsRequest> _loader = new NativeLoaderWatcher<GetPlaybackDetailsRequest>() {

      @Override
      protected void onSuccess(final GetPlaybackDetailsRequest request) {
         handleLoadSuccess(request.getPlaybackDetails());
      }

      @Override
      protected void onFail(GetPlaybackDetailsRequest request) {
         handleLoadError(request);
      }       
   };    
   
   private final NativeLoaderWatcher<AppContentServerRequest> _operation = new NativeLoaderWatcher<AppContentServerRequest>() {
      
      @Override
      protected void onProgress(AppContentServerRequest request) {
         handleOperationProgress(request.getProgress());
      }      

      @Override
      protected void onSuccess(final AppContentServerRequest request) {
         handleOperationSuccess(request);
      }

      @Override
      protected void onFail(AppContentServerRequest request) {
         handleOperationFailure(request);
      }      
   };      

   /**
    * <p>This is just an internal private constructor that is being passed a completely loaded and defrosted persistent state 
    * object. It's main purpose is to bypass the restricted constructor chaining contract imposed by Java.</p>
    */
   private PlaySongModel(Context context, PersistableActivityStorage persistableActivityStorage, AppContentServer appContentServer, PlaySongModelPersistentState persistentState) {
      // freeze is applied to the state before the super call, and thaw runs only after every field
      // below has been copied from the same object.
      super(context, persistableActivityStorage, appContentServer, DATA_COORDINATION_INTENT_FILTERS, freeze(persistentState));      
      
      _songCode = persistentState.songCode;
      _songNumber = persistentState.songNumber;
      _defaultAudioTrackOverride = persistentState.defaultAudioTrackOverride;
      _recordingAvailabilityInApp = persistentState.recordingAvailabilityInApp;
      
      _playbackDetails = persistentState.playbackDetails;
      
      _recordingAvailability = persistentState.recordingAvailability;
      _isRecordingEnabled = persistentState.isRecordingEnabled;
      
      _isShorteningGloballyAvailable = persistentState.isShorteningAvailable; 
      // Recomputed rather than persisted; for example, global true with details still null gives
      // false, which also forces the enabled flag to false on the next line.
      _isShorteningAvailable = resolveShorteningAvailability(_isShorteningGloballyAvailable, _playbackDetails);
      _isShorteningEnabled = _isShorteningAvailable && persistentState.isShorteningEnabled;
      
      thaw(persistentState);
   }    
   

   public PlaySongModel(Context context, PersistableActivityStorage persistableActivityStorage, AppContentServer appContentServer, AuthorizationManager authorizationManager, Bundle savedState, String songCode, String songNumber, KaraokePlayer.AudioTrackType defaultAudioTrackOverride) {
      // Both first launch and restoration go through the private constructor, because
      // decodePersistentState always returns a state object.
      this(context, persistableActivityStorage, appContentServer, decodePersistentState(savedState, context, authorizationManager, songCode, songNumber, defaultAudioTrackOverride));
   }    
   
   @Override
   protected void onSavePersistentState() {
      PlaySongModelPersistentState state = new PlaySongModelPersistentState();
      populatePersistentState(state);      
   }    
   
   /**
    * Stores the global shortening flag, not the per-song one, because the constructor derives the
    * per-song value again from it and the stored details.
    */
   protected final void populatePersistentState(PlaySongModelPersistentState persistentState) {
      super.populatePersistentState(persistentState);
      
      persistentState.songCode = _songCode;
      persistentState.songNumber = _songNumber;
      persistentState.defaultAudioTrackOverride = _defaultAudioTrackOverride;
      persistentState.recordingAvailabilityInApp = _recordingAvailabilityInApp;
      persistentState.playbackDetails = _playbackDetails;

      persistentState.recordingAvailability = _recordingAvailability;
      persistentState.isRecordingEnabled = _isRecordingEnabled;
      
      persistentState.isShorteningAvailable = _isShorteningGloballyAvailable;
      persistentState.isShorteningEnabled = _isShorteningEnabled;
   }  
   
   public long getDatasetUUID() {
      return _datasetUUID;
   }
   
   public String getSongCode() {
      return _songCode;
   }   
   
   public String getSongNumber() {
      return _songNumber;
   }
   
   public PlaybackDetailsData getPlaybackDetails() {
      return _playbackDetails;
   }
   
   public boolean isShorteningAvailable() {
      return _isShorteningAvailable;
   }
   
   public boolean isShorteningEnabled() {
      return _isShorteningEnabled;
   }
   
   public void setShorteningEnabled(boolean value) {
      // Ignored unless shortening is available and the loaded details are full; for example, with
      // isFull false a call with true leaves the flag unchanged.
      if(_isShorteningAvailable &&  _playbackDetails != null && _playbackDetails.isFull) {
         _isShorteningEnabled = value;
      }
   }
   
   public RecordingAvailability getRecordingAvailability() {
      return _recordingAvailability;
   }      

   public boolean isRecordingEnabled() {
      return _isRecordingEnabled;
   }
   
   private static RecordingAvailability resolveRecordingAvailability(RecordingAvailability recordingAvailabilityInApp, PlaybackDetailsData playbackDetails) {
      if(recordingAvailabilityInApp != RecordingAvailability.AVAILABLE) {
         return recordingAvailabilityInApp;
      }      
      
      // Reached only when the app allows recording, and it then reads playbackDetails without a
      // null check, so the caller must pass loaded details.
      return playbackDetails.isRecordable ? RecordingAvailability.AVAILABLE : RecordingAvailability.DISABLED;
   }    
   
   private static boolean resolveShorteningAvailability(boolean isShorteningGloballyAvailable, PlaybackDetailsData playbackDetails) {
      return isShorteningGloballyAvailable && playbackDetails != null && playbackDetails.canBeShortened;
   }
   
   @Override
   protected void onBeginLoading() {
      // Requests details by song code and number; the outcome arrives through _loader's onSuccess
      // or onFail.
      _loader.start(new GetPlaybackDetailsRequest(getContentServer(), _songCode, _songNumber));
   }   
   
   @Override
   protected void onAbortLoading() {
      _loader.abort(true);
   }     
   
   private void handleLoadSuccess(PlaybackDetailsData playbackDetails) {
      // A new UUID is taken before the base load completion runs, so anything reacting to it sees
      // the new dataset.
      _datasetUUID = DatasetUUID.obtain();
      
      _playbackDetails = playbackDetails;
      _recordingAvailability = resolveRecordingAvailability(_recordingAvailabilityInApp, _playbackDetails);
      // Recording starts enabled only when it is available and the song settings carry a recording
      // profile.
      _isRecordingEnabled = _recordingAvailability == RecordingAvailability.AVAILABLE && _playbackDetails.settings.recordingProfile != null;
      
      _isShorteningAvailable = resolveShorteningAvailability(_isShorteningGloballyAvailable, playbackDetails);
      // Must follow the recomputation of _isShorteningAvailable, which setShorteningEnabled
      // checks; if its guard fails, the previous enabled value stays.
      setShorteningEnabled(playbackDetails.settings.isSongShorteningEnabled);
      
      // Base-class completion of the load, called only after every derived field is set.
      handleLoadSuccess();
   }   
   
   public void authorizePlayback(int selectedLanguageIndex) {
      // Passes the shortening flag as it is now, before the operation starts.
      beginOperation(new AuthorizePlaybackOperationRequest(selectedLanguageIndex, _isShorteningEnabled));
   }

   public void addSongToFavorites(String folderID) {
      beginOperation(new AddToFavoritesOperationRequest(folderID));
   }
   
   public void addSongToCache() {
      // The cache-adding calls are the only ones that pass the extra 0f argument to
      // beginOperation.
      beginOperation(new AddToCacheOperationRequest(), 0f);
   }
   
   public void updateCachedSong() {
      // Re-caching issues the same request as a first add.
      beginOperation(new AddToCacheOperationRequest(), 0f);
   }
   
   public void removeSongFromCache() {
      beginOperation(new RemoveFromCacheOperationRequest());
   }
   
   public void requestRemoteCacheWipe() {
      beginOperation(new RequestRemoteCacheWipeOperationRequest());
   }
   
   @Override
   protected void onBeginOperation(OperationRequest operationRequest) {
      // Dispatches on the type tag and then casts; each of the five subclasses above sets its own
      // matching tag in its constructor.
      switch(operationRequest.type) {
         case AUTHORIZE_PLAYBACK:
            onBeginOperation((AuthorizePlaybackOperationRequest) operationRequest);
            break;            
         case ADD_TO_FAVORITES: 
            onBeginOperation((AddToFavoritesOperationRequest) operationRequest);
            break;            
         case ADD_TO_CACHE: 
            onBeginOperation((AddToCacheOperationRequest) operationRequest);
            break;
         case REMOVE_FROM_CACHE: 
            onBeginOperation((RemoveFromCacheOperationRequest) operationRequest);
            break;
         case REQUEST_REMOTE_CACHE_WIPE: 
            onBeginOperation((RequestRemoteCacheWipeOperationRequest) operationRequest);
            break;
      }
   }
   
   private void onBeginOperation(AuthorizePlaybackOperationRequest operationRequest) {
      // Requires loaded details, because the language id is looked up by the selected row index;
      // index 1 picks the second language, the same order in which PlayButtonsAdapter lays out its
      // buttons.
      _operation.start(new AuthorizePlaybackRequest(getContentServer(), _playbackDetails.songNumber, _playbackDetails.songCode, _playbackDetails.languages.get(operationRequest.selectedLanguageIndex).id, _defaultAudioTrackOverride, operationRequest.shortenSong));
   }     
   
   private void onBeginOperation(AddToFavoritesOperationRequest operationRequest) {
      _operation.start(new AddFavoriteSongsRequest(getContentServer(), _playbackDetails.songCode, operationRequest.folderID));
   }   
   
   private void onBeginOperation(AddToCacheOperationRequest operationRequest) {
      _operation.start(new AddSongToCacheRequest(getContentServer(), _playbackDetails.songCode));
   }
 
   private void onBeginOperation(RemoveFromCacheOperationRequest operationRequest) {
      _operation.start(new RemoveSongsFromCacheRequest(getContentServer(), _playbackDetails.songNumber));
   }
   
   private void onBeginOperation(RequestRemoteCacheWipeOperationRequest operationRequest) {
      _operation.start(new RequestRemoteCacheWipeRequest(getContentServer()));
   }   
   
   @Override
   protected void onAbortOperation(OperationRequest abortedOperationRequest) {
      // After the request is aborted, cache additions and removals broadcast an ABORT result; the
      // other operation types broadcast nothing on abort.
      _operation.abort(true);
      
      switch(abortedOperationRequest.type) {
         case ADD_TO_CACHE:
            DataCoordination.CachedSongs.Add.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.ABORT, getBroadcastManager());
            break;
         case REMOVE_FROM_CACHE:
            DataCoordination.CachedSongs.Remove.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.ABORT, getBroadcastManager());
            break;
      }
   }        
   
   private void handleOperationSuccess(final AppContentServerRequest appContentServerRequest) {
      // A type-specific handler that returns true has already reported success; otherwise the
      // request's own operationResult is reported at the end.
      OperationRequest operationRequest = getOperationRequest();
      switch(operationRequest.type) {
         case AUTHORIZE_PLAYBACK:
            if(handleOperationSuccess((AuthorizePlaybackRequest) appContentServerRequest)) {
               return;
            }
            break;            
         case ADD_TO_CACHE:
            if(handleOperationSuccess((AddSongToCacheRequest) appContentServerRequest)) {
               return;
            }
            break;
         case REMOVE_FROM_CACHE:
            // Removal broadcasts its finish here, while addition does so inside its own handler
            // and only when the cache was not locked.
            DataCoordination.CachedSongs.Remove.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.SUCCESS, getBroadcastManager());
            break;
      }
      
      handleOperationSuccess(operationRequest.operationResult);
   }
   
   private boolean handleOperationSuccess(AuthorizePlaybackRequest appContentServerRequest) {
      AuthorizePlaybackOperationRequest operationRequest = (AuthorizePlaybackOperationRequest) getOperationRequest();
      
      // Authorization success passes the base model a TransientState together with the request's
      // result.
      handleOperationSuccess(operationRequest.operationResult, new TransientState(operationRequest.selectedLanguageIndex, appContentServerRequest.getPlaybackAuthorization()));
      return true;
   }
   
   private boolean handleOperationSuccess(AddSongToCacheRequest appContentServerRequest) {
      // A locked cache becomes an error message with an OK button, plus a reset button when a
      // remote wipe is possible. It is reported with SUCCESS_WORKING instead of the request's
      // SUCCESS_RELOAD, and no add-finished broadcast is sent.
      if(appContentServerRequest.isCacheLocked()) {
         ArrayList<ErrorButton> buttons = new ArrayList<ErrorButton>();
         buttons.add(new ErrorButton("OK", null));
         if(appContentServerRequest.isRemoteWipeAvailable()) {
            buttons.add(new ErrorButton("Reset cache", Uri.parse("velbevan://internal/cache/reset")));
         }
         
         handleOperationError(
            new ErrorHandler.Error(ErrorHandler.ErrorType.MESSAGE, AppContentServerRequest.ContentErrorType.CACHE_RESET_REQUIRED, null, appContentServerRequest.getCacheLockedMessage(), new ImmutableListWrapper(buttons)),
            BaseLoadableUserActivityModel.OperationResult.SUCCESS_WORKING);
         
         return true;
      }
      
      DataCoordination.CachedSongs.Add.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.SUCCESS, getBroadcastManager());
     
      return false;
   }
   
   private void handleOperationFailure(final AppContentServerRequest appContentServerRequest) {
      OperationRequest operationRequest = getOperationRequest();
      switch(operationRequest.type) {
         case ADD_TO_CACHE:
            DataCoordination.CachedSongs.Add.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.FAIL, getBroadcastManager());            
            break;            
         case REMOVE_FROM_CACHE:
            DataCoordination.CachedSongs.Remove.dispatchFinished(getInstanceUUID(), DataCoordination.Operation.Result.FAIL, getBroadcastManager());            
            break;            
      }
      
      // Runs for every operation type, after any cache broadcast.
      handleOperationError(appContentServerRequest);
   } 
   
   @Override
   protected void onHandleDataCoordinationEvent(Intent intent) {
      // Every coordination event, whatever its kind, invalidates working data in the same way as
      // the deferred path below.
      invalidateWorkingData(false);
   }    
   
   @Override
   protected SimpleInvalidationContext onDeferDataCoordinationEvent(Intent intent, SimpleInvalidationContext invalidationContext) {
      // Every deferred event, whatever its intent, maps to the one shared simple invalidation
      // context.
      return DataCoordinationClient.SIMPLE_INVALIDATION_CONTEXT;
   }  
   
   @Override
   protected void onHandleDeferredDataCoordinationEvent(SimpleInvalidationContext invalidationContext) {
      invalidateWorkingData(false);                      
   }     
   
   private static PlaySongModelPersistentState decodePersistentState(Bundle savedState, Context context, AuthorizationManager authorizationManager, String songCode, String songNumber, KaraokePlayer.AudioTrackType defaultAudioTrackOverride) {
      // The null second argument goes to the inherited two-argument decoder; when it yields no
      // state, a fresh one is built from the song arguments.
      PlaySongModelPersistentState persistentState = decodePersistentState(savedState, null);
      return persistentState == null ? new PlaySongModelPersistentState(context, authorizationManager, songCode, songNumber, defaultAudioTrackOverride) : persistentState;
   }      
   
}
