/*
 * Read-only view of the current authorization: state, user identity, session, subscription expiry
 * text, feature flags, advertising and reauthorization texts, a language pack, download categories
 * and update info. The fields are protected and this class has no setters. Values are therefore
 * set only by a subclass such as MutableAuthorizationDetails or by code in this package. Getters
 * return the stored objects themselves, so the map and list are shared with whoever set them.
 */
package com.velbevan.karaoke.app.data.auth;

import com.velbevan.karaoke.app.data.cache.DownloadCategoryData;
import com.velbevan.karaoke.app.data.karaokelist.CategoryData;
import com.velbevan.karaoke.app.data.update.ApplicationUpdateInfo;

import java.util.List;
import java.util.Map;

public class AuthorizationDetails {

    /**
     * Unset fields keep Java defaults, null for objects and false for flags, so a fresh object
     * reports every feature as unavailable.
     */
    protected AuthorizationState _authorizationState;
    protected String _userEmail;
    protected String _userUUID;
    protected String _sessionID;
    /**
     * Kept as strings exactly as set; nothing here parses or checks them.
     */
    protected String _subscriptionExpirationDateString;
    protected String _subscriptionExpirationDaysString;
    protected String _nickname;
    protected boolean _isAccountless;
    protected boolean _inDemoMode;
    /**
     * Feature availability flags, each returned unchanged by its getter; no flag depends on
     * another in this class.
     */
    protected boolean _areRewardsAvailable;
    protected boolean _isRecordingAvailable;
    protected boolean _areSongRequestsAvailable;
    protected boolean _isSongShorteningAvailable;
    protected boolean _isUploadingAvailable;
    protected boolean _isViewingAvailable;
    protected boolean _isVotingAvailable;
    protected boolean _areVoteResultsAvailable;
    protected CategoryData _freeSongsCategoryInfo;
    protected boolean _shouldShowAdvertising;
    protected String _advertisingCaption;
    protected String _singingContestButtonText;
    protected String _reauthorizeMessage;
    protected String _reauthorizeCaption;
    /**
     * Map and list are stored by reference and are null if never set.
     */
    protected Map<String, String> _languagePack;
    protected List<DownloadCategoryData> _downloadCategories;
    protected ApplicationUpdateInfo _updateInfo;

    public AuthorizationState getAuthorizationState() {
        return _authorizationState;
    }

    public String getUserEmail() {
        return _userEmail;
    }

    public String getUserUUID() {
        return _userUUID;
    }

    public String getSessionID() {
        return _sessionID;
    }

    public String getNickname() {
        return _nickname;
    }

    public String subscriptionExpirationDateString() {
        return _subscriptionExpirationDateString;
    }

    public String subscriptionExpirationDaysString() {
        return _subscriptionExpirationDaysString;
    }

    public boolean isAccountless() {
        return _isAccountless;
    }

    public boolean isInDemoMode() {
        return _inDemoMode;
    }

    public boolean isRecordingAvailable() {
        return _isRecordingAvailable;
    }

    public boolean areSongRequestsAvailable() {
        return _areSongRequestsAvailable;
    }

    public boolean isSongShorteningAvailable() {
        return _isSongShorteningAvailable;
    }

    public boolean isUploadingAvailable() {
        return _isUploadingAvailable;
    }

    public boolean isViewingAvailable() {
        return _isViewingAvailable;
    }

    public boolean isVotingAvailable() {
        return _isVotingAvailable;
    }

    public boolean areVoteResultsAvailable() {
        return _areVoteResultsAvailable;
    }

    public boolean areRewardsAvailable() {
        return _areRewardsAvailable;
    }

    public CategoryData getFreeSongsCategoryInfo() {
        return _freeSongsCategoryInfo;
    }

    public boolean shouldShowAdvertising() {
        return _shouldShowAdvertising;
    }

    public String getAdvertisingCaption() {
        return _advertisingCaption;
    }

    public String getSingingContestButtonText() {
        return _singingContestButtonText;
    }

    public String getReauthorizeMessage() {
        return _reauthorizeMessage;
    }

    public String getReauthorizeCaption() {
        return _reauthorizeCaption;
    }

    /**
     * Returns the stored map itself, so changes made through it are seen by every holder of this
     * object.
     */
    public Map<String, String> getLanguagePack() {
        return _languagePack;
    }

    public List<DownloadCategoryData> getDownloadCategories() {
        return _downloadCategories;
    }

    public ApplicationUpdateInfo getUpdateInfo() {
        return _updateInfo;
    }
}
