/*
 * Authorization states, each with three flags telling which identifiers are available. Only
 * SIGNED_OUT has no user UUID or session ID, and only WORKING has session details available.
 */
package com.velbevan.karaoke.app.data.auth;

public enum AuthorizationState {
    SIGNED_OUT(false, false, false),
    SIGNED_IN(true, true, false),
    WORKING(true, true, true),
    SUBSCRIBING(true, true, false),
    SESSION_EXPIRED(true, true, false),
    SUBSCRIPTION_EXPIRED(true, true, false),
    SUBSCRIPTION_RENEWED(true, true, false),
    REAUTHORIZATION_REQUESTED(true, true, false);

    /**
     * Final and set once per constant, so the flags cannot change at run time.
     */
    public final boolean isUserUUIDAvalable;
    public final boolean isSessionIDAvalable;
    public final boolean areSessionDetailsAvalable;

    AuthorizationState(boolean isUserUUIDAvalable, boolean isSessionIDAvalable, boolean areSessionDetailsAvalable) {
        this.isUserUUIDAvalable = isUserUUIDAvalable;
        this.isSessionIDAvalable = isSessionIDAvalable;
        this.areSessionDetailsAvalable = areSessionDetailsAvalable;
    }

}
