/*
 * Immutable holder of a lock message plus whether remote wipe is available.
 */
package com.velbevan.karaoke.app.data.cache;

public class CacheLocked {
    public final String message;
    public final boolean remoteWipeAvailable;

    public CacheLocked(String message, boolean remoteWipeAvailable) {
        this.message = message;
        this.remoteWipeAvailable = remoteWipeAvailable;
    }
}
