/*
 * Keeps a local copy of the signed-in user's authorization details and feature flags, fed by an
 * AuthorizationEventsStream opened on the content server. The constructor applies the stream's
 * current details once, then registers a content observer. Each later AuthorizationEvent
 * overwrites the cached fields, replaces the pending important messages and notifies the Observer
 * with the new state and event type, while a UserNicknameData only updates the nickname. Getters
 * return whatever the last sync stored, and the session and subscription notifications are passed
 * on to the stream.
 */
package com.velbevan.karaoke.app.auth;

import android.content.Context;
import android.net.Uri;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AuthorizeRequest;
import com.velbevan.karaoke.app.content.requests.BeginSubscriptionRequest;
import com.velbevan.karaoke.app.content.streams.AuthorizationEventsStream;
import com.velbevan.karaoke.app.data.account.UserNicknameData;
import com.velbevan.karaoke.app.data.auth.AuthorizationDetails;
import com.velbevan.karaoke.app.data.auth.AuthorizationEvent;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.data.auth.ImportantMessageData;
import com.velbevan.karaoke.app.data.cache.DownloadCategoryData;
import com.velbevan.karaoke.app.data.karaokelist.CategoryData;
import com.velbevan.karaoke.app.data.update.ApplicationUpdateInfo;
import com.velbevan.karaoke.app.storage.PerUserLocalStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import llc.dalistudio.extensions.net.IAsyncContentStream;

public class AuthorizationManager
{
    /**
     * Receives each state change that arrives through an event. The initial sync in the
     * constructor does not call it, and the state passed is null when the event carries no
     * details.
     */
    public interface Observer
    {
        void onAuthorizationStateChanged( AuthorizationState state, AuthorizationEvent.Type reason );
    }

    /**
     * Key under which the last video export URI is kept in the per-user storage; the value is used
     * only as a lookup key.
     */
    private static final String LOCAL_VALUE_KIND_LAST_VIDEO_EXPORT_URI = "Su4DPjlExUiJOYeprNPJeg";

    private final Context _context;
    private final Observer _observer;
    private final AppContentServer _contentServer;
    private final AuthorizationEventsStream _eventsStream;
    /**
     * Queue of messages from the latest event, consumed from the front by pullImportantMessage;
     * each event replaces the whole queue.
     */
    private final List<ImportantMessageData> _importantMessages = new ArrayList<>();
    /**
     * Null whenever the current state does not make a user UUID available, which turns the video
     * export URI methods into no-ops or null results.
     */
    private PerUserLocalStorage _localStorage;
    private AuthorizationState _authorizationState;
    private String _userUUID, _userEmail, _sessionID, _nickname;
    private String _subscriptionExpirationDateString, _subscriptionExpirationDaysString;
    private boolean _isAccountless, _isInDemoMode;
    private boolean _isRecordingAvailable, _areSongRequestsAvailable, _isSongShorteningAvailable;
    private boolean _isUploadingAvailable, _isViewingAvailable, _isVotingAvailable, _areVoteResultsAvailable;
    private boolean _areRewardsAvailable;
    private CategoryData _freeSongsCategoryInfo;
    private boolean _shouldShowAdvertising;
    private String _advertisingCaption, _singingContestButtonText;
    private Map<String, String> _languagePack;
    private List<DownloadCategoryData> _downloadCategories;
    private ApplicationUpdateInfo _applicationUpdateInfo;
    private String _reauthorizeCaption, _reauthorizeMessage;

    /**
     * Dispatches stream content by runtime type; content of any other type is ignored.
     */
    private final IAsyncContentStream.ContentObserver _contentObserver = new IAsyncContentStream.ContentObserver()
    {
        @Override
        public void onContentReceived( IAsyncContentStream source, Object content )
        {
            if( content instanceof AuthorizationEvent )
                sync( (AuthorizationEvent)content );
            else if( content instanceof UserNicknameData )
                sync( (UserNicknameData)content );
        }
    };

    public AuthorizationManager( Context context, AppContentServer contentServer, Observer observer )
    {
        _context = context;
        _observer = observer;
        _contentServer = contentServer;

        _eventsStream = new AuthorizationEventsStream( contentServer );
        // If the stream fails to open, no details are loaded and no observer is added, so the
        // state stays null and no event ever reaches this manager.
        if( _eventsStream.open() )
        {
            // The current details are applied without notifying the Observer; only events received
            // after the content observer is added reach it.
            sync( _eventsStream.getAuthorizationDetails() );
            _eventsStream.addContentObserver( _contentObserver );
        }
    }

    /**
     * Fields and messages are updated before the Observer is called, so the callback can read the
     * new values through the getters.
     */
    private void sync( AuthorizationEvent event )
    {
        sync( event.getDetails() );
        sync( event.getImportantMessages() );
        _observer.onAuthorizationStateChanged( _authorizationState, event.getType() );
    }

    /**
     * Fields are filled in nested tiers gated by the state's flags: state, UUID and email always,
     * storage with a UUID, session ID with a session, then either the full session details or the
     * reauthorize texts. Fields in a skipped tier keep the values from the last details that set
     * them; for example, a state with a session but no session details updates _sessionID and the
     * reauthorize texts while the nickname and feature flags stay as before. Null details clear
     * only the state and the storage.
     */
    private void sync( AuthorizationDetails details )
    {
        // Dropped first so that a storage exists only when these details provide a UUID, and it is
        // always built for the current user's UUID.
        _localStorage = null;
        if( details != null )
        {
            _authorizationState = details.getAuthorizationState();
            _userUUID = details.getUserUUID();
            _userEmail = details.getUserEmail();
            if( _authorizationState.isUserUUIDAvalable )
                _localStorage = new PerUserLocalStorage( _context, _userUUID );
            if( _authorizationState.isSessionIDAvalable )
            {
                _sessionID = details.getSessionID();
                if( _authorizationState.areSessionDetailsAvalable )
                {
                    _nickname = details.getNickname();
                    _subscriptionExpirationDateString = details.subscriptionExpirationDateString();
                    _subscriptionExpirationDaysString = details.subscriptionExpirationDaysString();
                    _isAccountless = details.isAccountless();
                    _isInDemoMode = details.isInDemoMode();
                    _areRewardsAvailable = details.areRewardsAvailable();
                    _isRecordingAvailable = details.isRecordingAvailable();
                    _areSongRequestsAvailable = details.areSongRequestsAvailable();
                    _isSongShorteningAvailable = details.isSongShorteningAvailable();
                    _isUploadingAvailable = details.isUploadingAvailable();
                    _isViewingAvailable = details.isViewingAvailable();
                    _isVotingAvailable = details.isVotingAvailable();
                    _areVoteResultsAvailable = details.areVoteResultsAvailable();
                    _freeSongsCategoryInfo = details.getFreeSongsCategoryInfo();
                    _shouldShowAdvertising = details.shouldShowAdvertising();
                    _advertisingCaption = details.getAdvertisingCaption();
                    _singingContestButtonText = details.getSingingContestButtonText();
                    _languagePack = details.getLanguagePack();
                    _downloadCategories = details.getDownloadCategories();
                    _applicationUpdateInfo = details.getUpdateInfo();
                }
                else
                {
                    _reauthorizeCaption = details.getReauthorizeCaption();
                    _reauthorizeMessage = details.getReauthorizeMessage();
                }
            }
        }
        else
            _authorizationState = null;
    }

    /**
     * A null list leaves the queue empty.
     */
    private void sync( List<ImportantMessageData> importantMessages )
    {
        _importantMessages.clear();
        if( importantMessages != null )
            _importantMessages.addAll( importantMessages );
    }

    /**
     * Nickname changes are applied without notifying the Observer.
     */
    private void sync( UserNicknameData userNicknameData )
    {
        _nickname = userNicknameData.getNickname();
    }

    public AuthorizationState getAuthorizationState()
    {
        return _authorizationState;
    }

    public String getUserEmail()
    {
        return _userEmail;
    }

    public String getUserUUID()
    {
        return _userUUID;
    }

    public String getSessionID()
    {
        return _sessionID;
    }

    public String getNickname()
    {
        return _nickname;
    }

    public String getSubscriptionExpirationDateString()
    {
        return _subscriptionExpirationDateString;
    }

    public String getSubscriptionExpirationDaysString()
    {
        return _subscriptionExpirationDaysString;
    }

    public boolean isAccountless()
    {
        return _isAccountless;
    }

    public boolean isInDemoMode()
    {
        return _isInDemoMode;
    }

    public boolean isRecordingAvailable()
    {
        return _isRecordingAvailable;
    }

    public boolean areSongRequestsAvailable()
    {
        return _areSongRequestsAvailable;
    }

    public boolean isSongShorteningAvailable()
    {
        return _isSongShorteningAvailable;
    }

    public boolean isUploadingAvailable()
    {
        return _isUploadingAvailable;
    }

    public boolean isViewingAvailable()
    {
        return _isViewingAvailable;
    }

    public boolean isVotingAvailable()
    {
        return _isVotingAvailable;
    }

    public boolean areVoteResultsAvailable()
    {
        return _areVoteResultsAvailable;
    }

    public boolean areRewardsAvailable()
    {
        return _areRewardsAvailable;
    }

    public CategoryData getFreeSongsCategoryInfo()
    {
        return _freeSongsCategoryInfo;
    }

    public boolean shouldShowAdvertising()
    {
        return _shouldShowAdvertising;
    }

    /**
     * Clears the flag locally and tells the stream only while the flag is set; repeated calls do
     * nothing until new session details set it again.
     */
    public void advertisingShown()
    {
        if( _shouldShowAdvertising )
        {
            _shouldShowAdvertising = false;
            _eventsStream.advertisingShown();
        }
    }

    public String getAdvertisingCaption()
    {
        return _advertisingCaption;
    }

    public String getSingingContestButtonText()
    {
        return _singingContestButtonText;
    }

    public Map<String, String> getLanguagePack()
    {
        return _languagePack;
    }

    public List<DownloadCategoryData> getDownloadCategories()
    {
        return _downloadCategories;
    }

    public ApplicationUpdateInfo getApplicationUpdateInfo()
    {
        return _applicationUpdateInfo;
    }

    public String getReauthorizeCaption()
    {
        return _reauthorizeCaption;
    }

    public String getReauthorizeMessage()
    {
        return _reauthorizeMessage;
    }

    /**
     * Returns null when there is no per-user storage or no stored value; otherwise parses the
     * stored string.
     */
    public Uri getLastVideoExportURI()
    {
        String uri = ( _localStorage != null ? _localStorage.getString( LOCAL_VALUE_KIND_LAST_VIDEO_EXPORT_URI ) : null );
        return ( uri != null ? Uri.parse( uri ) : null );
    }

    /**
     * A null URI is written as a null string rather than skipped; nothing is written when there is
     * no per-user storage.
     */
    public void updateLastVideoExportURI( Uri videoExportURI )
    {
        if( _localStorage != null )
            if( videoExportURI != null )
                _localStorage.updateString( LOCAL_VALUE_KIND_LAST_VIDEO_EXPORT_URI, videoExportURI.toString() );
            else
                _localStorage.updateString( LOCAL_VALUE_KIND_LAST_VIDEO_EXPORT_URI, null );
    }

    /**
     * These four methods pass their three strings unchanged to the matching events stream method.
     */
    public void sessionExpired( String did, String prt, String token )
    {
        _eventsStream.sessionExpired( did, prt, token );
    }

    public void subscriptionExpired( String did, String prt, String token )
    {
        _eventsStream.subscriptionExpired( did, prt, token );
    }

    public void subscriptionRenewed( String did, String prt, String token )
    {
        _eventsStream.subscriptionRenewed( did, prt, token );
    }

    public void reauthorizationRequested( String did, String prt, String token )
    {
        _eventsStream.reauthorizationRequested( did, prt, token );
    }

    /**
     * The request is deleted right after start, so no result is read back here.
     */
    public void beginSubscription()
    {
        BeginSubscriptionRequest request = new BeginSubscriptionRequest( _contentServer );
        request.start();
        request.delete();
    }

    /**
     * Follows the same start-then-delete pattern, using an AuthorizeRequest.
     */
    public void cancelSubscription()
    {
        AuthorizeRequest request = new AuthorizeRequest( _contentServer );
        request.start();
        request.delete();
    }

    /**
     * Removes and returns the oldest queued message, or null when the queue is empty.
     */
    public ImportantMessageData pullImportantMessage()
    {
        return ( _importantMessages.size() > 0 ? _importantMessages.remove( 0 ) : null );
    }
}
