/*
 * An immutable pair holding a session ID and a message for a web payment result.
 */
package com.velbevan.karaoke.app.data.subscription;

public class WebPaymentResultData {

    public final String sessionID;

    public final String message;

    public WebPaymentResultData(String sessionID, String message) {
        this.sessionID = sessionID;
        this.message = message;
    }

}
