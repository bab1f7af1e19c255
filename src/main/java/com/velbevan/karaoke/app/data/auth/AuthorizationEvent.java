/*
 * Pairs an authorization event type with the details and important messages that come with it.
 */
package com.velbevan.karaoke.app.data.auth;

import java.util.List;

public class AuthorizationEvent {

    /**
     * Event kinds covering sign-in, sign-up, sign-out, authorization, session and subscription
     * changes.
     */
    public enum Type {
        REQUESTED,
        SIGNED_IN,
        SIGNED_UP,
        AUTHORIZED,
        AUTHORIZED_OFFLINE,
        REAUTHORIZED,
        REAUTHORIZATION_CANCELLED,
        SIGNED_OUT,
        SIGNED_OUT_FROM_ACCOUNTLESS,
        SIGN_UP_FROM_ACCOUNTLESS,
        SESSION_EXPIRED,
        SUBSCRIPTION_EXPIRED,
        SUBSCRIPTION_RENEWED,
        REAUTHORIZATION_REQUESTED,
        SUBSCRIPTION_STARTED,
        SUBSCRIBE_CANCELLED,
        SUBSCRIBED
    }

    /**
     * Fields are protected so a subclass can fill them after the no-argument constructor, which
     * leaves all three null.
     */
    protected Type _type;
    protected AuthorizationDetails _details;
    protected List<ImportantMessageData> _importantMessages;

    public AuthorizationEvent() {
        super();
    }

    /**
     * Stores the list as given, so the messages stay shared with the caller.
     */
    public AuthorizationEvent(Type type, AuthorizationDetails details, List<ImportantMessageData> importantMessages) {
        this._type = type;
        this._details = details;
        this._importantMessages = importantMessages;
    }

    public Type getType() {
        return _type;
    }

    public AuthorizationDetails getDetails() {
        return _details;
    }

    public List<ImportantMessageData> getImportantMessages() {
        return _importantMessages;
    }

}
