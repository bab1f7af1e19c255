/*
 * Names which recording field a search matches: user name, song, album or user ID.
 */
package com.velbevan.karaoke.app.data.recordings;

public enum RecordingSearchScope {
    USER_NAME,
    SONG_TITLE,
    ALBUM_TITLE,
    USER_ID
}
