/*
 * Writable form of AuthorizationDetails: each setter stores its argument in the matching protected
 * field, and the object can then be handed out as the read-only base type. No setter checks its
 * input, so nulls are accepted. Nothing keeps related fields consistent, such as isAccountless
 * against the authorization state. Setters return void, so they are called one at a time rather
 * than chained.
 */
package com.velbevan.karaoke.app.data.auth;

import com.velbevan.karaoke.app.data.cache.DownloadCategoryData;
import com.velbevan.karaoke.app.data.karaokelist.CategoryData;
import com.velbevan.karaoke.app.data.update.ApplicationUpdateInfo;

import java.util.List;
import java.util.Map;

public class MutableAuthorizationDetails extends AuthorizationDetails {

    /**
     * The state's own flags say whether the UUID and session ID should be present, but this setter
     * neither clears nor requires them.
     */
    public void setAuthorizationState(AuthorizationState authorizationState) {
        this._authorizationState = authorizationState;
    }

    public void setUserEmail(String userEmail) {
        this._userEmail = userEmail;
    }

    public void setUserUUID(String userUUID) {
        this._userUUID = userUUID;
    }

    public void setSessionID(String sessionID) {
        this._sessionID = sessionID;
    }

    public void setSubscriptionExpirationDateString(String subscriptionExpirationDateString) {
        this._subscriptionExpirationDateString = subscriptionExpirationDateString;
    }

    public void setSubscriptionExpirationDaysString(String subscriptionExpirationDaysString) {
        this._subscriptionExpirationDaysString = subscriptionExpirationDaysString;
    }

    public void setNickname(String nickname) {
        this._nickname = nickname;
    }

    /**
     * Independent booleans: setting both true or both false is accepted and stored as given.
     */
    public void setIsAccountless(boolean isAccountless) {
        this._isAccountless = isAccountless;
    }

    public void setInDemoMode(boolean inDemoMode) {
        this._inDemoMode = inDemoMode;
    }

    /**
     * These feature flags start false and stay false until set, so code that skips one leaves that
     * feature reported as unavailable.
     */
    public void setRewardsAvailable(boolean areRewardsAvailable) {
        this._areRewardsAvailable = areRewardsAvailable;
    }

    public void setRecordingAvailable(boolean isRecordingAvailable) {
        this._isRecordingAvailable = isRecordingAvailable;
    }

    public void setSongRequestsAvailable(boolean areSongRequestsAvailable) {
        this._areSongRequestsAvailable = areSongRequestsAvailable;
    }

    public void setSongShorteningAvailable(boolean isSongShorteningAvailable) {
        this._isSongShorteningAvailable = isSongShorteningAvailable;
    }

    public void setUploadingAvailable(boolean isUploadingAvailable) {
        this._isUploadingAvailable = isUploadingAvailable;
    }

    public void setViewingAvailable(boolean isViewingAvailable) {
        this._isViewingAvailable = isViewingAvailable;
    }

    public void setVotingAvailable(boolean isVotingAvailable) {
        this._isVotingAvailable = isVotingAvailable;
    }

    public void setVoteResultsAvailable(boolean areVoteResultsAvailable) {
        this._areVoteResultsAvailable = areVoteResultsAvailable;
    }

    public void setFreeSongsCategoryInfo(CategoryData freeSongsCategoryInfo) {
        this._freeSongsCategoryInfo = freeSongsCategoryInfo;
    }

    public void setShouldShowAdvertising(boolean should) {
        this._shouldShowAdvertising = should;
    }

    public void setAdvertisingCaption(String advertisingCaption) {
        this._advertisingCaption = advertisingCaption;
    }

    public void setSingingContestButtonText(String singingContestButtonText) {
        this._singingContestButtonText = singingContestButtonText;
    }

    public void setReauthorizeMessage(String reauthorizeMessage) {
        this._reauthorizeMessage = reauthorizeMessage;
    }

    public void setReauthorizeCaption(String reauthorizeCaption) {
        this._reauthorizeCaption = reauthorizeCaption;
    }

    /**
     * The map is kept by reference, not copied, so later changes by the caller show through
     * getLanguagePack.
     */
    public void setLanguagePack(Map<String, String> languagePack) {
        this._languagePack = languagePack;
    }

    /**
     * The list is also kept by reference, and a null list is stored as null.
     */
    public void setDownloadCategories(List<DownloadCategoryData> downloadCategories) {
        this._downloadCategories = downloadCategories;
    }

    /**
     * Stored as given, including null.
     */
    public void setUpdateInfo(ApplicationUpdateInfo updateInfo) {
        this._updateInfo = updateInfo;
    }

}
